/*
 * Blood request post: hospital, blood group and amount, poster, dates, contact and image strings,
 * a location as latitude and longitude, and a map of comments. The eight-argument constructor
 * fills the core request fields; the phone, image, caller, token, amount and post date are added
 * later through setters. The class implements Serializable, so the whole post, including its
 * comment map, can be passed as one object.
 */
package com.dratelin.bloodbank.entity;

import java.io.Serializable;
import java.util.HashMap;

public class BloodPost implements Serializable {
/**
 * Strings left unset stay null. date is set by the constructor, while postDate is set only through
 * its setter.
 */
String hospital, details, postedBy, bloodGroup, date, uid, postDate, phone, image, callerId, token,
    bloodAmount;
/**
 * Unset coordinates default to 0.0, which looks the same as a real point at latitude 0, longitude
 * 0.
 */
double lat, lon;
    /**
     * Starts as an empty map rather than null. Java serialization of the post succeeds only if
     * every Comment value stored here is itself serializable.
     */
    HashMap<String, Comment> comments = new HashMap<>();
    boolean internetCall;

    /**
     * Leaves every string null, lat and lon at 0.0, internetCall false and comments empty.
     */
    public BloodPost() {

    }

    /**
     * Sets eight fields. phone, image, callerId, token, bloodAmount and postDate stay null, and
     * comments stays an empty map.
     */
    public BloodPost(String hospital, String details, String postedBy, String bloodGroup, double lat, double lon,
                     String date, String uid) {
        this.hospital = hospital;
        this.details = details;
        this.postedBy = postedBy;
        this.bloodGroup = bloodGroup;
        this.lat = lat;
        this.lon = lon;
        this.date = date;
        this.uid = uid;

    }

    public String getBloodAmount() {
        return bloodAmount;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getCallerId() {
        return callerId;
    }

    /**
     * Returns the map object itself rather than a copy, so callers that add or remove entries
     * change this post's comments.
     */
    public HashMap<String, Comment> getComments() {
        return comments;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public String getHospital() {
        return hospital;
    }

    public String getImage() {
        return image;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public boolean isInternetCall() {
        return internetCall;
    }

    public void setBloodAmount(String bloodAmount) {
        this.bloodAmount = bloodAmount;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    /**
     * Replaces the whole map. Passing null makes getComments return null instead of an empty map.
     */
    public void setComments(HashMap<String, Comment> comments) {
        this.comments = comments;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInternetCall(boolean internetCall) {
        this.internetCall = internetCall;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
