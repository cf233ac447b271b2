/*
 * One line of a scripted dialogue. It holds an integer saying which player speaks, the text, an
 * optional image, and a line number. Each constructor sets all of its fields at once; the shorter
 * one leaves the image null.
 */
package com.dratelin.bloodbank.entity;

public class Conversation {
    String conversation, image;
    /**
     * line is set only by the constructors; no getter or setter here reads or changes it.
     */
    int player, line;
    /**
     * image stays null with this constructor.
     */
    public Conversation(int player, String conversation, int line) {
        this.player = player;
        this.conversation = conversation;
        this.line= line;
    }

    public Conversation(int player, String conversation, String image, int line) {
        this.player = player;
        this.conversation = conversation;
        this.image = image;
        this.line= line;
    }

    public String getConversation() {
        return conversation;
    }

    public String getImage() {
        return image;
    }

    public int getPlayer() {
        return player;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlayer(int player) {
        this.player = player;
    }
}
