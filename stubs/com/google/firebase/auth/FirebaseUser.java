// Stand-in for Firebase Auth's FirebaseUser (not served here): the signed-in user's uid, phone
// number, display name and photo url, as the sign-in result carried them (any may be null but uid).
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;
    private final String displayName;
    private final Uri photoUrl;

    public FirebaseUser(String uid, String phoneNumber, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
