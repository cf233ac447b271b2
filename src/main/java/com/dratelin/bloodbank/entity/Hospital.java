package com.dratelin.bloodbank.entity;

/**
 * A hospital suggestion; only its name is shown.
 */
public class Hospital {
    String name;

    public Hospital() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
