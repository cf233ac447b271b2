/*
 * Tests the donor search list hosted in HomeActivity against four donor records seeded in setUp,
 * with user "me" signed in and the call service bound. start saves "me" as the local profile, as a
 * donor or not, and opens the home screen. names lays out the list and reads each row's name.
 * Filters are driven through DonnerFloatingSearchView and a place-picker result. Call buttons are
 * checked through toasts, dialogs, permission requests and started intents.
 */
package com.dratelin.bloodbank.donnersearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.search.donner.DonnerFloatingSearchView;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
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

/** Donor search in HomeActivity: listing, text and distance filters, contact sheet. */
@RunWith(RobolectricTestRunner.class)
public class DonnerSearchFragmentTest {

    /**
     * Rebuilt by start, or directly in a test, and the helpers read the list from it.
     */
    HomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("me", "01700000000", "Me");
        AppTestSupport.bindCallService();
        // Only u1 and u2 are donors with the default key, so only they are listed; u3 is not a
        // donor and u4 has another key. u2 has no location, lies one degree further north, and
        // does not share its number.
        seed("u1", "Rahim", "Mirpur", 23.81, true, true, "BangladeshA+");
        seed("u2", "Karim", null, 24.80, true, false, "BangladeshA+");
        seed("u3", "Jamal", "Mirpur", 23.81, false, true, "BangladeshA+");
        seed("u4", "Salma", "Mirpur", 23.81, true, true, "BangladeshB+");
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void homeListsDonorsOfDefaultKey() {
        start(true);
        assertEquals("[Rahim, Karim]", names().toString());
    }

    @Test
    public void textFilterMatchesNameLocationOrGroupAndEmptyQueryRestores() {
        start(true);
        DonnerFloatingSearchView search = home.findViewById(R.id.floating_search_view);
        // "KAR" matches only u2's name, so matching ignores case.
        search.setSearchText("KAR");
        assertEquals("[Karim]", names().toString());
        search.setSearchText("");
        search.setSearchText("mirpur");
        // "mirpur" matches u1's location, and u2 has no location to match.
        assertEquals("[Rahim]", names().toString());
        search.setSearchText("");
        // "a+" matches the blood group that both listed donors share.
        search.setSearchText("a+");
        assertEquals("[Rahim, Karim]", names().toString());
        search.setSearchText("rah");
        // Both names contain "r", so the shorter query must filter the full list again, not the
        // narrowed result of "rah".
        search.setSearchText("r");
        assertEquals("[Rahim, Karim]", names().toString());
    }

    @Test
    public void placePickKeepsDonorsWithinMaxAmount() {
        start(true);
        DonnerFloatingSearchView search = home.findViewById(R.id.floating_search_view);
        // The search view's second child is its action menu, and its first item starts the place
        // picker.
        Menu menu = ((ActionMenuView) search.getChildAt(1)).getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.location.places.ui.PICK_PLACE", picker.getAction());

        // The picked place is at 23.80, 90.40. u1 at 23.81 is about 1 km away and u2 at 24.80
        // about 111 km, so only u1 stays within the maximum distance.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("name", "Farmgate").putExtra("latitude", 23.80).putExtra("longitude", 90.40));
        AppTestSupport.idle();
        assertEquals("[Rahim]", names().toString());
    }

    @Test
    public void callButtonsOpenContactSheetOrProfilePrompt() {
        // No profile has been saved for "me" in this test, so the call button only shows the
        // toast.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        row(0).findViewById(R.id.callButton).performClick();
        assertEquals("Please complete your profile first", ShadowToast.getTextOfLatestToast());

        // A saved profile that is not a donor gets the same toast and is also sent to
        // EditProfileActivity.
        start(false);
        row(0).findViewById(R.id.callButton).performClick();
        assertEquals("Please complete your profile first", ShadowToast.getTextOfLatestToast());
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        start(true);
        // video_call_setting also opens the contact sheet. Its phone_call entry dials the donor's
        // stored number, which is 0171 plus the uid.
        row(0).findViewById(R.id.video_call_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_call).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0171u1", dial.getDataString());

        // u2 has call set to false, so the audio call is refused with a toast.
        row(1).findViewById(R.id.callButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.audio_call).performClick();
        assertEquals("He/she does not share phone number", ShadowToast.getTextOfLatestToast());

        row(0).findViewById(R.id.callButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.audio_call).performClick();
        // Without granted permissions the audio call requests them, with RECORD_AUDIO second in
        // the requested array.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(home).getLastRequestedPermission().requestedPermissions[1]);

        // With camera and audio granted, the same tap places the call and starts
        // CallScreenActivity with a CALL_ID.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        row(0).findViewById(R.id.callButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.audio_call).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getStringExtra("CALL_ID") != null);
    }

    private void start(boolean iAmDonner) {
        Donner me = new Donner("Me", "A+", "01700000000", "Dhaka", 23.8, 90.4);
        me.setUid("me");
        me.setDonner(iAmDonner);
        AppTestSupport.saveProfile(me);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
    }

    /**
     * Writes a donor under donner/<uid> with blood group A+, longitude 90.40 and phone 0171 plus
     * the uid. Latitude, donor flag, call flag and search key vary per record.
     */
    private static void seed(String uid, String name, String location, double lat, boolean donner,
                             boolean call, String key) {
        Donner d = new Donner(name, "A+", "0171" + uid, location, lat, 90.40);
        d.setUid(uid);
        d.setDonner(donner);
        d.setCall(call);
        d.setSearchkey1(key);
        FirebaseDatabase.getInstance().getReference().child("donner").child(uid).setValue(d);
    }

    /**
     * Lays the list out on every call so the rows reflect the latest filter.
     */
    private RecyclerView list() {
        RecyclerView list = home.findViewById(R.id.payment_rv);
        AppTestSupport.layOut(list);
        return list;
    }

    private View row(int i) {
        return list().getChildAt(i);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            // Each row(i) call lays the list out again before the name is read.
            names.add(((TextView) row(i).findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }
}
