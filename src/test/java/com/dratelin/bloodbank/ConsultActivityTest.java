/*
 * Builds the consult screen and checks that its rewarded ad is already loaded and that the
 * home-as-up flag is set. It then clicks the home item and expects the activity to finish.
 */
package com.dratelin.bloodbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The consult screen loads its rewarded ad; the up arrow finishes it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultActivityTest {

    @Test
    public void showsScreenWithLoadedAdAndUpFinishes() {
        ConsultActivity activity = Robolectric.buildActivity(ConsultActivity.class).setup().get();
        // The ad is held in a private field, so the test reads it by reflection.
        RewardedVideoAd ad = ReflectionHelpers.getField(activity, "rewardedAd");
        assertTrue(ad.isLoaded());
        // Masking the display options checks only the home-as-up bit, whatever other bits are set.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
                activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertFalse(activity.isFinishing());

        // clickMenuItem returns true only when the activity handles the item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
