/*
 * History entry that takes one of two shapes. A donation record holds a date, a donation count, a
 * receiver and a token. A note record holds only a date and a note. Every field also has a setter,
 * so either shape can be changed or completed afterwards.
 */
package com.dratelin.bloodbank.entity;

public class History {
    String date, receiver, note, token;
    /**
     * Defaults to 0 in the note-only shape, which looks the same as a donation record with a count
     * of zero.
     */
    int noOfDonat;

    public History(){

    }

    /**
     * Donation shape: note stays null.
     */
    public History(String date, int noOfDonat, String receiver, String token) {
        this.date = date;
        this.noOfDonat = noOfDonat;
        this.receiver = receiver;
        this.token = token;
    }

    /**
     * Note shape: receiver and token stay null, and noOfDonat stays 0.
     */
    public History(String date, String note) {
        this.date = date;
        this.note = note;
    }

    public String getDate() {
        return date;
    }

    public int getNoOfDonat() {
        return noOfDonat;
    }

    public String getNote() {
        return note;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getToken() {
        return token;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNoOfDonat(int noOfDonat) {
        this.noOfDonat = noOfDonat;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
