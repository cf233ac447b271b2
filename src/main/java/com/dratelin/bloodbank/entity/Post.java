package com.dratelin.bloodbank.entity;

import java.io.Serializable;

/**
 * A medical post under "post". post holds a YouTube video id when category is 1 and an image url
 * when category is 2; date is the post time in milliseconds (see DateUtil.formatDate); only posts
 * with visivility true are listed.
 */
public class Post implements Serializable {
    String name, title, photo, post, type, date;
    int category, comment;
    boolean likeByMe, visivility;

    public Post() {

    }

    public int getCategory() {
        return category;
    }

    public int getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPost() {
        return post;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isLikeByMe() {
        return likeByMe;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisivility(boolean visivility) {
        this.visivility = visivility;
    }
}
