/*
 * Runs DonnerListFragment as an activity over five donors seeded under donner/<uid>, each with a
 * searchkey1 made of a country followed by a blood group. start saves a profile with a country, or
 * none, builds the screen and changes the spinner selection, then idles for the search. Rows shown
 * are those whose key matches and whose donner flag is true. The call flag decides whether the
 * contact sheet dials or shows a toast. Audio calls go through the bound call service, on which
 * startClient is run before the call button can reach CallScreenActivity.
 */
package com.dratelin.bloodbank.finddonner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.dratelin.bloodbank.videocall.CallService;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Donor list by country and blood group, contact sheet, audio call through the call service. */
@RunWith(RobolectricTestRunner.class)
public class DonnerListFragmentTest {

    DonnerListFragment screen;
    CallService.SinchServiceInterface calls;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("me", "01700000000", "Me");
        // The binder is kept as the service interface, so the tests can start the client and look
        // up calls by id.
        calls = (CallService.SinchServiceInterface) AppTestSupport.bindCallService().onBind(null);
        seed("u1", "Rahim", "IndiaB+", true, true);
        // Karim matches Bangladesh B+ but has call false, which makes the contact sheet refuse to
        // dial.
        seed("u2", "Karim", "BangladeshB+", true, false);
        // Jamal matches the key but is not a donor, so he never appears.
        seed("u3", "Jamal", "BangladeshB+", false, true);
        // Salma is the only BangladeshA+ donor. She appears only when no profile is saved.
        seed("u4", "Salma", "BangladeshA+", true, true);
        seed("u5", "Nasima", "BangladeshB+", true, true);
    }

    @Test
    public void spinnerListsDonorsOfCountryAndGroupAndAudioCallOpensCallScreen() {
        start("India");
        assertEquals("[Rahim]", names().toString());

        calls.startClient("01700000000");
        AppTestSupport.idle();
        // Both permissions are granted before the tap, so the audio call starts without the
        // request that the other test goes through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        list().getChildAt(0).findViewById(R.id.callButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.audio_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        // The CALL_ID extra must name a call that the service now holds.
        assertNotNull(calls.getCall(call.getStringExtra("CALL_ID")));
    }

    @Test
    public void withoutProfileTheDefaultKeyIsSearched() {
        start(null);
        // Salma appearing alone shows that, with no saved profile, the search used a default key
        // rather than country plus the spinner's B+.
        assertEquals("[Salma]", names().toString());
    }

    @Test
    public void contactSheetDialsRefusesOrCallsAfterPermissionGrant() {
        start("Bangladesh");
        assertEquals("[Karim, Nasima]", names().toString());
        list().getChildAt(0).findViewById(R.id.video_call_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_call).performClick();
        // Karim's call flag is false, so the phone option shows this toast instead of dialing.
        assertEquals("He/she does not share phone number", ShadowToast.getTextOfLatestToast());

        list().getChildAt(1).findViewById(R.id.callButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_call).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Nasima's cell is "0171" plus her uid, u5, as built by seed.
        assertEquals("tel:0171u5", dial.getDataString());

        calls.startClient("01700000000");
        AppTestSupport.idle();
        list().getChildAt(1).findViewById(R.id.callButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.audio_call).performClick();
        // Without granted permissions, the audio option first requests them with code 200.
        assertEquals(200, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Feeding back a grant for that code makes the screen go on and start the call.
        screen.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertNotNull(calls.getCall(call.getStringExtra("CALL_ID")));
    }

    /** Opens the screen with the saved donor's country (none: no profile) and picks B+. */
    private void start(String country) {
        if (country != null) {
            Donner me = new Donner("Me", "A+", "01700000000", "Dhaka", 23.8, 90.4);
            me.setCountry(country);
            AppTestSupport.saveProfile(me);
        }
        screen = Robolectric.buildActivity(DonnerListFragment.class).setup().get();
        AppTestSupport.idle();
        ((Spinner) screen.findViewById(R.id.blood_group)).setSelection(2);
        AppTestSupport.idle();
    }

    private static void seed(String uid, String name, String key, boolean donner, boolean call) {
        // The blood group is the key's last two characters, so "IndiaB+" gives "B+". The cell is
        // "0171" plus the uid.
        Donner d = new Donner(name, key.substring(key.length() - 2), "0171" + uid, "Dhaka", 23.8, 90.4);
        d.setDonner(donner);
        d.setCall(call);
        d.setSearchkey1(key);
        FirebaseDatabase.getInstance().getReference().child("donner").child(uid).setValue(d);
    }

    /**
     * Lays the list out again on each call, so the children reflect the latest data.
     */
    private RecyclerView list() {
        RecyclerView list = screen.findViewById(R.id.payment_rv);
        AppTestSupport.layOut(list);
        return list;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }
}
