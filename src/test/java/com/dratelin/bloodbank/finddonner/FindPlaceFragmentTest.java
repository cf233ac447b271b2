/*
 * Builds HomeActivity with a signed-in user and a bound call service, switches to the map tab,
 * then pauses and resumes it. It then checks that the FindPlaceFragment in the container holds a
 * SupportMapFragment whose view is the single child of the map2 container. It also reads the tag
 * container's children in order and expects the eight blood-group labels.
 */
package com.dratelin.bloodbank.finddonner;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.BottomNavigationView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home map tab attaches the map, also after a resume, and shows the eight blood-group tags. */
@RunWith(RobolectricTestRunner.class)
public class FindPlaceFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("me", "01700000000", "Me");
        AppTestSupport.bindCallService();
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void mapTabAttachesMapAndShowsEightBloodGroupTags() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_map);
        AppTestSupport.idle();
        // Coming back to the tab attaches the same map again.
        controller.pause().resume();
        AppTestSupport.idle();

        FindPlaceFragment fragment = (FindPlaceFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        SupportMapFragment map = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map2);
        ViewGroup mapContainer = home.findViewById(R.id.map2);
        // Exactly one child means the resume did not add a second map view.
        assertEquals(1, mapContainer.getChildCount());
        assertEquals(map.getView(), mapContainer.getChildAt(0));
        ViewGroup tags = home.findViewById(R.id.tagContainerLayout);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            // A space follows every label, which is why the expected string ends with one.
            texts.append(((TextView) tags.getChildAt(i)).getText()).append(' ');
        }
        assertEquals("A+ A- B+ B- AB+ AB- O+ O- ", texts.toString());
    }
}
