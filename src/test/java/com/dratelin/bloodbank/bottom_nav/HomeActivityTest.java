/*
 * Exercises HomeActivity under Robolectric with a signed-in user, that user's profile saved
 * locally, and a bound call service. Tests build the activity and idle so backend reads finish.
 * They then inspect the fragment in R.id.container, the next started intent, the preference file,
 * or the calls the service holds. The bottom menu item is expected to launch DrawerActivity while
 * the search tab stays selected.
 */
package com.dratelin.bloodbank.bottom_nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.donnersearch.DonnerSearchFragment;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.fbgroup.FbGroupActivity;
import com.dratelin.bloodbank.finddonner.FindPlaceFragment;
import com.dratelin.bloodbank.medihelth.AskActivity;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.dratelin.bloodbank.videocall.CallService;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's bottom navigation, menu, profile load, first login and audio call. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Service bound in setUp. The call test reads back, through its binder, the call that
     * HomeActivity placed.
     */
    private CallService callService;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("u1", "+8801700000001", "Rahim");
        Donner donner = new Donner("Rahim", "A+", "+8801700000001", "Dhaka", 23.8, 90.4);
        donner.setUid("u1");
        donner.setCountry("Bangladesh");
        AppTestSupport.saveProfile(donner);
        // bindCallService returns the service instance so its binder can be queried later.
        callService = AppTestSupport.bindCallService();
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void bottomNavigationSwitchesScreensAndOpensMenu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        // The search screen is the initial fragment, and nothing is launched on a normal start.
        assertEquals(DonnerSearchFragment.class, shown(home).getClass());
        assertNull(shadowOf(home).getNextStartedActivity());

        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        // Items and expected screen classes are paired by index. The search item comes last, so
        // the loop ends back on the default screen.
        int[] items = {R.id.bottom_medical, R.id.bottom_groups, R.id.bottom_map, R.id.bottom_search};
        Class<?>[] screens = {AskActivity.class, FbGroupActivity.class, FindPlaceFragment.class,
                DonnerSearchFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            AppTestSupport.idle();
            assertEquals(screens[i], shown(home).getClass());
        }

        // The menu item starts DrawerActivity instead of swapping fragments, and the selection
        // must remain on bottom_search.
        navigation.setSelectedItemId(R.id.bottom_menu);
        AppTestSupport.idle();
        assertEquals(DrawerActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DonnerSearchFragment.class, shown(home).getClass());
        assertEquals(R.id.bottom_search, navigation.getSelectedItemId());
    }

    @Test
    public void firstLoginOrMissingRecordOpensEditProfileOnce() {
        // With the user's donner record removed, both a first-login start and a normal start must
        // open EditProfileActivity. The second getNextStartedActivity confirms it opens only once.
        FirebaseDatabase.getInstance().getReference().child("donner").child("u1").removeValue();
        for (boolean firstLogin : new boolean[]{true, false}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                    .putExtra("first_login", firstLogin);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            AppTestSupport.idle();
            assertEquals(EditProfileActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void storedDonorIsLoadedIntoPrefsAndSearchTabOpensContactSheet() {
        // Clearing the preference file means any profile found afterwards came from the donner/u1
        // record, not from what setUp saved.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.prefFileName, 0).edit().clear().commit();
        Donner donner = new Donner("Rahim", "A+", "+8801700000001", "Dhaka", 23.8, 90.4);
        donner.setUid("u1");
        donner.setDonner(true);
        // With donner true and this search key, the record appears as the first row of the search
        // list.
        donner.setSearchkey1("BangladeshA+");
        FirebaseDatabase.getInstance().getReference().child("donner").child("u1").setValue(donner);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        // Only checks that the stored JSON holds this uid, not its full form.
        assertTrue(new PrefStore(home, PrefKeys.prefFileName).getString(PrefKeys.keyDonnerProfile, "").contains("\"uid\":\"u1\""));
        RecyclerView list = home.findViewById(R.id.payment_rv);
        // layOut makes the RecyclerView lay out its children so getChildAt returns a row.
        AppTestSupport.layOut(list);
        list.getChildAt(0).findViewById(R.id.callButton).performClick();
        // The contact sheet dialog is recognized by its phone_call view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.phone_call) != null);
    }

    @Test
    public void callAudioOpensCallScreenWithTheCallId() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        // callAudio must start CallScreenActivity with a CALL_ID extra that names a call the
        // service holds for this number.
        home.callAudio("+8801700000002");
        Intent callScreen = shadowOf(home).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), callScreen.getComponent().getClassName());
        String callId = callScreen.getStringExtra("CALL_ID");
        // onBind(null) returns the service's binder, cast to its interface so the call can be
        // looked up by id.
        assertEquals("+8801700000002",
                ((CallService.SinchServiceInterface) callService.onBind(null)).getCall(callId).getRemoteUserId());
    }

    /**
     * Returns the fragment currently in the home container, or null if there is none.
     */
    private static Object shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
