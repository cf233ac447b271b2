/*
 * Tests the launcher LoginActivity under Robolectric, with the network and sign-in results faked.
 * networks sets the mobile and Wi-Fi states on the shadow ConnectivityManager before an activity
 * is built, because the layout is chosen during setup. LayoutProbe records that choice. The
 * sign-in tests take the request the activity started for a result and send back a result. Before
 * that they pause and stop the activity, and after it they restart and resume it, as happens on
 * returning from another screen. AppTestSupport.reset clears shared state before each test so
 * sign-ins from earlier tests do not leak.
 */
package com.dratelin.bloodbank.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The launcher picks its layout by network state and signs in before opening home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The launcher, recording which layout it chose. */
    public static class LayoutProbe extends LoginActivity {
        /**
         * Holds the last layout id passed to setContentView; a refresh that switches layouts
         * overwrites it.
         */
        int layout;

        @Override
        public void setContentView(int layoutResID) {
            // Recorded before the real call so the value is there whatever super does with the
            // view.
            layout = layoutResID;
            super.setContentView(layoutResID);
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Network types 0 and 1 are ConnectivityManager's mobile and Wi-Fi slots. A null mobile state
     * leaves slot 0 empty, as on a Wi-Fi-only device. Each State name, such as CONNECTED or
     * SUSPENDED, is also a DetailedState name, so valueOf maps one to the other.
     */
    private static void networks(State mobile, State wifi) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(0, mobile == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(mobile.name()), 0, 0, true, mobile));
        shadowOf(manager).setNetworkInfo(1, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(wifi.name()), 1, 0, true, wifi));
    }

    /**
     * Sets the networks first and then builds a fresh probe, because the layout is picked during
     * setup.
     */
    private static int layoutFor(State mobile, State wifi) {
        networks(mobile, wifi);
        return Robolectric.buildActivity(LayoutProbe.class).setup().get().layout;
    }

    @Test
    public void signInResultOpensHomeOnceAndCloses() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        // The sign-in screen is started for a result with the activity's own request code, and the
        // result is matched against it.
        assertEquals(LoginActivity.RC_SIGN_IN, signIn.requestCode);

        controller.pause().stop();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
                AppTestSupport.signInResult("u1", "+8801700000000", "Ann"));
        controller.restart().resume();

        // getNextStartedActivity pops the newest start first: HomeActivity, then the earlier
        // sign-in request, so home was started once and nothing else came after it.
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(signIn.intent.getAction(), shadow.getNextStartedActivity().getAction());
        assertTrue(controller.get().isFinishing());
        // The uid from the result becomes the current user.
        assertEquals("u1", FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void signedInGoesHomeAndCancelledSignInStays() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        controller.pause().stop();
        // A cancelled result carries no data intent.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        // The sign-in request is still the last thing started: neither home nor sign-in again.
        assertEquals(signIn.intent.getAction(), shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        // With a user already signed in, a fresh launcher opens HomeActivity straight away and
        // starts no sign-in screen.
        AppTestSupport.signIn("u1", "+8801700000000", "Ann");
        shadow = shadowOf(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void networkStateChoosesLayoutAndRefreshChecksAgain() {
        // A connected or connecting network on either slot gives login_empty; suspended or
        // disconnected on both gives activity_login, the layout with the refresh button.
        assertEquals(R.layout.login_empty, layoutFor(State.CONNECTED, State.DISCONNECTED));
        assertEquals(R.layout.login_empty, layoutFor(State.DISCONNECTED, State.CONNECTING));
        assertEquals(R.layout.activity_login, layoutFor(State.SUSPENDED, State.DISCONNECTED));
        // A Wi-Fi-only device has no mobile network.
        assertEquals(R.layout.login_empty, layoutFor(null, State.CONNECTED));

        networks(State.DISCONNECTED, State.DISCONNECTED);
        ActivityController<LayoutProbe> controller = Robolectric.buildActivity(LayoutProbe.class).setup();
        assertEquals(R.layout.activity_login, controller.get().layout);
        // Refresh checks the network again; while both are still disconnected it only shows the
        // toast and keeps the layout.
        controller.get().findViewById(R.id.refresh).performClick();
        assertEquals("Please turn on internet", ShadowToast.getTextOfLatestToast());

        networks(State.DISCONNECTED, State.CONNECTED);
        controller.get().findViewById(R.id.refresh).performClick();
        // Idle lets the posted switch to login_empty run once Wi-Fi is connected.
        AppTestSupport.idle();
        assertEquals(R.layout.login_empty, controller.get().layout);
    }
}
