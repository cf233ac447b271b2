/*
 * Plain holder for the administrator's contact details: a phone number, an email address, and
 * several social and web links. All seven values are strings that start null; there is no
 * constructor with arguments, so every value is filled in through its setter and read back through
 * its matching getter.
 */
package com.dratelin.bloodbank.entity;

public class AdminContact {
    /**
     * Package-private and unvalidated, so any class in this package can also write them directly.
     * Any value not set stays null.
     */
    String cell, aplink, fb, fbPage, fbGroup, youtube, email;

    public String getAplink() {
        return aplink;
    }

    public String getCell() {
        return cell;
    }

    public String getEmail() {
        return email;
    }

    public String getFb() {
        return fb;
    }

    public String getFbGroup() {
        return fbGroup;
    }

    public String getFbPage() {
        return fbPage;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setAplink(String aplink) {
        this.aplink = aplink;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public void setFbGroup(String fbGroup) {
        this.fbGroup = fbGroup;
    }

    public void setFbPage(String fbPage) {
        this.fbPage = fbPage;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }
}
