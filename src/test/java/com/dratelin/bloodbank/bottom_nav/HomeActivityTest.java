package com.dratelin.bloodbank.bottom_nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.donnersearch.DonnerSearchFragment;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.fbgroup.FbGroupActivity;
import com.dratelin.bloodbank.finddonner.FindPlaceFragment;
import com.dratelin.bloodbank.medihelth.AskActivity;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.dratelin.bloodbank.videocall.CallService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the home screen's bottom navigation, menu, first login and audio call. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private CallService callService;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("u1", "+8801700000001", "Rahim");
        Donner donner = new Donner("Rahim", "A+", "+8801700000001", "Dhaka", 23.8, 90.4);
        donner.setUid("u1");
        donner.setCountry("Bangladesh");
        AppTestSupport.saveProfile(donner);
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
        assertEquals(DonnerSearchFragment.class, shown(home).getClass());
        assertNull(shadowOf(home).getNextStartedActivity());

        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        int[] items = {R.id.bottom_medical, R.id.bottom_groups, R.id.bottom_map, R.id.bottom_search};
        Class<?>[] screens = {AskActivity.class, FbGroupActivity.class, FindPlaceFragment.class,
                DonnerSearchFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            AppTestSupport.idle();
            assertEquals(screens[i], shown(home).getClass());
        }

        navigation.setSelectedItemId(R.id.bottom_menu);
        AppTestSupport.idle();
        assertEquals(DrawerActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DonnerSearchFragment.class, shown(home).getClass());
        assertEquals(R.id.bottom_search, navigation.getSelectedItemId());
    }

    @Test
    public void firstLoginOpensEditProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("first_login", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callAudioOpensCallScreenWithTheCallId() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        home.callAudio("+8801700000002");
        Intent callScreen = shadowOf(home).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), callScreen.getComponent().getClassName());
        String callId = callScreen.getStringExtra("CALL_ID");
        assertEquals("+8801700000002",
                ((CallService.SinchServiceInterface) callService.onBind(null)).getCall(callId).getRemoteUserId());
    }

    private static Object shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
