/*
 * Blood donor profile: name, blood group, contact, location text with coordinates, last donation,
 * country, photo, and four on/off flags. The no-argument constructor gives an empty profile, and
 * the six-argument one fills the basic identity and position. The rest is added through setters.
 * The class is Serializable, so a profile can be passed whole as one object.
 */
package com.dratelin.bloodbank.entity;

import java.io.Serializable;

public class Donner implements Serializable {
    /**
     * Unset strings stay null. lastDonate is kept as text, not a parsed date, so any ordering or
     * comparison depends on how callers format it.
     */
    String bloodGroup, contact, lastDonate, location, name, searchkey1, uid, country;
    /**
     * Default to 0.0 when not given, the same value as a real coordinate on the equator or prime
     * meridian.
     */
    double lat, lon;
    /**
     * All four flags default to false. Their getters use the is prefix, for example isAvailable
     * and isCall.
     */
    boolean available, notification, donner, call;
    String photoUri;

    /**
     * Leaves every string null, coordinates at 0.0 and all flags false.
     */
    public Donner() {
    }

    /**
     * Leaves uid, country, lastDonate, searchkey1 and photoUri null, and all four flags false,
     * until their setters are called.
     */
    public Donner(String name, String bloodGroup, String contact, String location, double lat, double lon) {

        this.name = name;
        this.bloodGroup = bloodGroup;
        this.contact = contact;
        this.location = location;
        this.lat = lat;
        this.lon = lon;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getContact() {
        return contact;
    }

    public String getCountry() {
        return country;
    }

    public String getLastDonate() {
        return lastDonate;
    }

    public double getLat() {
        return lat;
    }

    public String getLocation() {
        return location;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public String getSearchkey1() {
        return searchkey1;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isCall() {
        return call;
    }

    public boolean isDonner() {
        return donner;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDonner(boolean donner) {
        this.donner = donner;
    }

    public void setLastDonate(String lastDonate) {
        this.lastDonate = lastDonate;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public void setSearchkey1(String searchkey1) {
        this.searchkey1 = searchkey1;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
