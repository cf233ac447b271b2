// Stand-in for FirebaseUI's IdpResponse (not served here): reads the sign-in screen's result
// intent and signs its user in with the Firebase Auth stand-in. The result intent carries the user
// in these String extras: "uid" (required), "phone_number", "display_name", "photo_url".
// No intent, or one without "uid" (sign-in cancelled), signs nobody in and gives null.
package com.firebase.ui.auth;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class IdpResponse {

    private IdpResponse() {
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || resultIntent.getStringExtra("uid") == null) {
            return null;
        }
        String photoUrl = resultIntent.getStringExtra("photo_url");
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(
                resultIntent.getStringExtra("uid"),
                resultIntent.getStringExtra("phone_number"),
                resultIntent.getStringExtra("display_name"),
                photoUrl == null ? null : Uri.parse(photoUrl)));
        return new IdpResponse();
    }
}
