/*
 * Seeds two blood posts under bloodpost, p1 owned by the signed-in uid u1 and p2 by u2, then hosts
 * TimelineFragment in a plain AppCompatActivity. Each test lays out the payment_rv list again
 * before reading rows. Started activities are read through the Robolectric shadow of the host. Row
 * 0 is the user's own p1 and row 1 is the other user's p2, so pressing the same buttons on both
 * shows which rows react.
 */
package com.dratelin.bloodbank.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.BloodPost;
import com.dratelin.bloodbank.request.RequestFragment;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The timeline lists every blood request; edit and delete act on the user's own only. */
@RunWith(RobolectricTestRunner.class)
public class TimelineFragmentTest {

    private AppCompatActivity host;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // The last BloodPost argument is the owner uid, so signing in as u1 makes p1 the user's
        // own post.
        AppTestSupport.signIn("u1", "+8801700000001", "Rahim");
        FirebaseDatabase.getInstance().getReference().child("bloodpost").child("p1")
                .setValue(new BloodPost("Dhaka Medical", "Urgent", "Rahim", "A+", 23.7, 90.4, "01.02.2019", "u1"));
        FirebaseDatabase.getInstance().getReference().child("bloodpost").child("p2")
                .setValue(new BloodPost("Square", "Tonight", "Karim", "O-", 23.75, 90.38, "02.02.2019", "u2"));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TimelineFragment.newInstance()).commit();
        // commit() only schedules the transaction, so idle is run before any test looks for the
        // fragment's list.
        AppTestSupport.idle();
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void listsAllRequestsAndNavigates() {
        RecyclerView list = laidOut();
        assertEquals(2, list.getChildCount());
        assertEquals("Square", ((TextView) list.getChildAt(1).findViewById(R.id.hostpital)).getText().toString());
        list.getChildAt(1).findViewById(R.id.navigate_img).performClick();
        // The navigate icon starts a geo: intent built from the post's latitude and longitude,
        // here 23.75 and 90.38 from p2.
        assertEquals("geo:23.75,90.38", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void editAndDeleteOnlyOnOwnRequests() {
        RecyclerView list = laidOut();
        // Edit and delete on the other user's row must do nothing. No activity starts, and both
        // rows are still there after idle.
        list.getChildAt(1).findViewById(R.id.edit_post).performClick();
        list.getChildAt(1).findViewById(R.id.delete_post).performClick();
        AppTestSupport.idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(2, laidOut().getChildCount());

        list = laidOut();
        list.getChildAt(0).findViewById(R.id.edit_post).performClick();
        // Edit on the user's own post starts an activity whose component class name is
        // RequestFragment's.
        assertEquals(RequestFragment.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(0).findViewById(R.id.delete_post).performClick();
        AppTestSupport.idle();
        list = laidOut();
        // Deleting p1 leaves one row, the other user's post.
        assertEquals(1, list.getChildCount());
        assertEquals("Square", ((TextView) list.getChildAt(0).findViewById(R.id.hostpital)).getText().toString());
    }

    private RecyclerView laidOut() {
        RecyclerView list = host.findViewById(R.id.payment_rv);
        AppTestSupport.layOut(list);
        return list;
    }
}
