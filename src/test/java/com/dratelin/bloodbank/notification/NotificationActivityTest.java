/*
 * Tests NotificationActivity with a donor profile saved for u1. Flipping the switch must set the
 * notification flag both in the profile stored in prefs and in the database record at donner/u1.
 * The database value is read back through a listener once idle has run.
 */
package com.dratelin.bloodbank.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The switch shows the saved donor's notification flag and saves a change to prefs and donner/<uid>. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * An array so the anonymous listener can store the value it reads.
     */
    private final Donner[] stored = new Donner[1];

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void switchSavesNotificationFlag() {
        // Opens the same pref file and key the app keeps the donor profile in, to read the saved
        // JSON back.
        PrefStore prefs = new PrefStore(RuntimeEnvironment.getApplication(), PrefKeys.prefFileName);
        Donner donner = new Donner("Rahim", "A+", "+8801700000001", "Dhaka", 23.8, 90.4);
        donner.setUid("u1");
        AppTestSupport.saveProfile(donner);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();

        Switch notification = activity.findViewById(R.id.notification_switch);
        // The saved donor has no notification flag set, so the switch starts unchecked.
        assertFalse(notification.isChecked());
        notification.performClick();
        AppTestSupport.idle();

        // The prefs copy of the profile now has notification turned on.
        assertTrue(new Gson().fromJson(prefs.getString(PrefKeys.keyDonnerProfile, ""), Donner.class).isNotification());
        FirebaseDatabase.getInstance().getReference().child("donner").child("u1").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                stored[0] = dataSnapshot.getValue(Donner.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idle delivers the listener's first read before stored[0] is checked.
        AppTestSupport.idle();
        assertTrue(stored[0].isNotification());
    }
}
