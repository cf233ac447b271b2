/*
 * Help entry with a title, body, image, show flag and token. Only the token has a setter, so the
 * title, body, image and show flag can be given only through a constructor.
 */
package com.dratelin.bloodbank.entity;

public class Help {
    String title, body, image, token;
    boolean show;
    /**
     * Leaves every string null and show false. Because those fields have no setters, they stay
     * that way unless changed from within this package.
     */
    public Help(){

    }
    /**
     * token stays null here and can be added later with setToken.
     */
    public Help(String title, String body, String image, boolean show) {
        this.title = title;
        this.body = body;
        this.image = image;
        this.show = show;
    }

    public Help(String title, String body, String image, boolean show, String token) {
        this.title = title;
        this.body = body;
        this.image = image;
        this.show = show;
        this.token = token;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public boolean isShow() {
        return show;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
