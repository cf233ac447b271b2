package com.dratelin.bloodbank.entity;

import java.io.Serializable;

/**
 * A comment on a post: who wrote it (user, photo url) and the text.
 */
public class Comment implements Serializable {
    String user, photo, comment;

    public Comment() {

    }

    public String getComment() {
        return comment;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUser() {
        return user;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
