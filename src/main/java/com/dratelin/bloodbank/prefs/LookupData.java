/*
 * Holds fixed lookup tables read through static fields: a list of country names, the blood group
 * choices and a numeric limit.
 */
package com.dratelin.bloodbank.prefs;

public class LookupData {

    public  static  String[] countries = {"Bangladesh","Saudi Arabia", "United Arab Emirates",
            "United Kingdom"," Malaysia", "United States", "Kuwait", "Qatar", "Italy", "Oman",
            "Singapore", "Bahrain", "Maldives", "Australia", "Canada", "Japan",
            "South Korea", "Greece", "Spain", "Germany"};

    /**
     * Index 0 is a "Blood Group" label rather than a group, so the eight real groups sit at
     * indexes 1 to 8.
     */
    public static  String[] bloodGroups ={
            "Blood Group",
            "A+",
            "A-",
            "B+",
            "B-",
            "AB+",
            "AB-",
            "O+",
            "O-"
    };

    public static int maxAmount = 50000;
}
