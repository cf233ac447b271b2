/*
 * Checks MainActivity after each setUp has cleared state, signed in u1 and bound a call service.
 * The first test stores a donor, then checks the saved profile, the closed login dialog and the
 * fragment each drawer item shows. The second test signs in without a phone, then checks that the
 * call client uses the uid and that EditProfileActivity opens with nothing saved.
 */
package com.dratelin.bloodbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.NavigationView;

import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.finddonner.DonnerFragment;
import com.dratelin.bloodbank.findplace.FindPlaceFragment;
import com.dratelin.bloodbank.medihelth.AskActivity;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.videocall.CallService;
import com.dratelin.bloodbank.timeline.TimelineFragment;
import com.dratelin.bloodbank.welfare.payment.PaymentFragment;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main drawer, the stored profile and the call client start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private PrefStore prefs;

    @Before
    public void setUp() {
        // Reset comes first so the sign-in and binding below start from an empty database and no
        // user.
        AppTestSupport.reset();
        AppTestSupport.signIn("u1", "+8801700000001", "Rahim");
        AppTestSupport.bindCallService();
        prefs = new PrefStore(org.robolectric.RuntimeEnvironment.getApplication(), PrefKeys.prefFileName);
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void savesStoredProfileStartsCallClientAndSwapsDrawerScreens() {
        Donner donner = new Donner("Rahim", "A+", "+8801700000001", "Dhaka", 23.8, 90.4);
        donner.setUid("u1");
        // The donor is written under donner/u1 before the activity starts, and idling delivers the
        // write so MainActivity finds a profile.
        FirebaseDatabase.getInstance().getReference().child("donner").child("u1").setValue(donner);
        AppTestSupport.idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        // Both the "Save" toast and the prefs JSON show that the found profile was stored locally.
        assertEquals("Save", ShadowToast.getTextOfLatestToast());
        assertEquals("Rahim", new Gson().fromJson(prefs.getString(PrefKeys.keyDonnerProfile, ""), Donner.class).getName());
        // The login progress dialog was shown during start-up and must be dismissed once loading
        // ends.
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("Logging in", shadowOf((android.app.AlertDialog) login).getTitle().toString());
        assertFalse(login.isShowing());
        assertEquals(TimelineFragment.class, shown(main).getClass());
        // With a profile present, no activity is started, unlike the missing-profile test below.
        assertNull(shadowOf(main).getNextStartedActivity());

        NavigationView navigation = main.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: item i must put screens[i] in the container. For
        // example, nav_friends shows DonnerFragment, and nav_timeline brings back
        // TimelineFragment.
        int[] items = {R.id.nav_finddonner, R.id.nav_friends, R.id.nav_MediHealth, R.id.nav_welfare,
                R.id.nav_timeline};
        Class<?>[] screens = {FindPlaceFragment.class, DonnerFragment.class, AskActivity.class,
                PaymentFragment.class, TimelineFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            AppTestSupport.idle();
            assertEquals(screens[i], shown(main).getClass());
        }

        // The profile item starts an activity instead of swapping the fragment, so the container
        // keeps TimelineFragment.
        navigation.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        AppTestSupport.idle();
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TimelineFragment.class, shown(main).getClass());
    }

    @Test
    public void missingProfileOpensEditProfileAndNoPhoneStartsCallsUnderUid() {
        // Signs in again, now with a null phone, replacing the user from setUp.
        AppTestSupport.signIn("u1", null, "Rahim");
        // A fresh service is bound here, and its binder is cast so the test can read the client's
        // user id.
        CallService.SinchServiceInterface calls = (CallService.SinchServiceInterface) AppTestSupport.bindCallService().onBind(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        // With no phone, the call client is started under the uid "u1".
        assertEquals("u1", calls.getUserName());
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With no donor in the database, nothing is written to prefs and the default "" comes
        // back.
        assertEquals("", prefs.getString(PrefKeys.keyDonnerProfile, ""));
    }

    private static Object shown(MainActivity main) {
        // Returns whatever fragment sits in the container, or null if none is there.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
