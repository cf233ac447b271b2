package com.dratelin.bloodbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.videocall.CallService;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.TestDatabase;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the host's part (sign-in result, bound call service) and a clean start. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Empty database, nobody signed in, the app's Firebase initialised as at start. */
    public static void reset() {
        TestDatabase.reset();
        FirebaseAuth.getInstance().signOut();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /** Signs a user in the way the sign-in screen's result does. */
    public static void signIn(String uid, String phone, String name) {
        IdpResponse.fromResultIntent(signInResult(uid, phone, name));
    }

    public static Intent signInResult(String uid, String phone, String name) {
        return new Intent().putExtra("uid", uid).putExtra("phone_number", phone)
                .putExtra("display_name", name).putExtra("photo_url", "file:///photo.png");
    }

    /** Saves the donor profile in prefs, and under donner/<uid> when it has one, as EditProfileActivity does. */
    public static void saveProfile(Donner donner) {
        new PrefStore(RuntimeEnvironment.getApplication(), PrefKeys.prefFileName)
                .putString(PrefKeys.keyDonnerProfile, new Gson().toJson(donner));
        if (donner.getUid() != null) {
            FirebaseDatabase.getInstance().getReference().child("donner").child(donner.getUid()).setValue(donner);
        }
    }

    /** Lets bindService hand over a real CallService binder, as Android would. */
    public static CallService bindCallService() {
        Application app = RuntimeEnvironment.getApplication();
        CallService service = Robolectric.setupService(CallService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CallService.class), service.onBind(null));
        return service;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out on a tall screen, so that every row is bound. */
    public static void layOut(View list) {
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
    }

    /** Glide is a singleton that Robolectric does not reset. */
    public static void tearDown() {
        Glide.tearDown();
    }
}
