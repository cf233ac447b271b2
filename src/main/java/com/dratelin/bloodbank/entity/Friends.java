/*
 * Plain bean with a public no-argument constructor and a getter and setter per field, so it can be
 * built empty and filled in field by field.
 */
package com.dratelin.bloodbank.entity;

/**
 * A friend stored under friends/<uid>/<cell>; an empty bloodGroup means the group is not known.
 */
public class Friends {
    String name, bloodGroup, cell;
    /**
     * False until set.
     */
    boolean active;

    public Friends() {

    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getCell() {
        return cell;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setName(String name) {
        this.name = name;
    }
}
