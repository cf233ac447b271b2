/*
 * Record for one Facebook group: its link, id, name, a started value kept as text, and a valid
 * flag. It can be made empty and filled through setters, or built whole with the five-argument
 * constructor.
 */
package com.dratelin.bloodbank.entity;

public class FbGroups {
    String grouplink, groupid, groupname, started;
    boolean valid;
    /**
     * Leaves all four strings null and valid false.
     */
    public FbGroups(){

    }
    /**
     * Sets all five fields at once. started is stored as given, with no parsing or checks.
     */
    public FbGroups(String grouplink, String groupid, String groupname, String started, boolean valid) {
        this.grouplink = grouplink;
        this.groupid = groupid;
        this.groupname = groupname;
        this.started = started;
        this.valid = valid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGrouplink() {
        return grouplink;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getStarted() {
        return started;
    }

    public boolean isValid() {
        return valid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGrouplink(String grouplink) {
        this.grouplink = grouplink;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setStarted(String started) {
        this.started = started;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
