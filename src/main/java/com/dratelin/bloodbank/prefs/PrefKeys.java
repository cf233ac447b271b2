/*
 * Names the shared preference file and the keys stored in it, so writers and readers use the same
 * strings.
 */
package com.dratelin.bloodbank.prefs;

public class PrefKeys {

    public static String prefFileName = "APP_PREF";

    public static String keyToken = "KEY_TOKEN";
    public static String keyId = "KEY_ID";
    public static String keyCameraId = "CAMERA_ID";
    /**
     * Holds the signed-in donor's profile as JSON; DrawerActivity reads it with Gson and expects
     * null when it is absent.
     */
    public static String keyDonnerProfile = "DONNER_PROFILE";
    /**
     * Holds the contact record as JSON, written on each database update and read on launch.
     */
    public static String keyContact = "Contact";
    public static String keyDonnerProfileAll = "DONNER_PROFILE_ALL";
}
