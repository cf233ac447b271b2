/*
 * Tests MypostActivity by writing blood requests for two users to the fake database and opening
 * the list as user u1. laidOut finds the list and lays it out so rows exist as children, and
 * hospital reads one row's hospital name. After each delete click, idle lets the database change
 * reach the list before it is laid out again.
 */
package com.dratelin.bloodbank.mypost;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.BloodPost;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My posts lists only the user's own blood requests; delete removes one. */
@RunWith(RobolectricTestRunner.class)
public class MypostActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("u1", "+8801700000001", "Rahim");
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void listsOwnRequestsAndDeletesOne() {
        // p2 belongs to u2, so only p1 and p3 should be listed, in that order.
        post("p1", "Dhaka Medical", "u1");
        post("p2", "Square", "u2");
        post("p3", "Popular", "u1");
        MypostActivity activity = Robolectric.buildActivity(MypostActivity.class).setup().get();
        AppTestSupport.idle();

        RecyclerView list = laidOut(activity);
        assertEquals(2, list.getChildCount());
        assertEquals("Popular", hospital(list, 1));
        // Row 0 is p1, so deleting it leaves only Popular.
        list.getChildAt(0).findViewById(R.id.delete_post).performClick();
        AppTestSupport.idle();
        list = laidOut(activity);
        assertEquals(1, list.getChildCount());
        assertEquals("Popular", hospital(list, 0));
    }

    /**
     * Only the key, hospital and owner uid vary; the uid is the last constructor argument.
     */
    private static void post(String key, String hospital, String uid) {
        FirebaseDatabase.getInstance().getReference().child("bloodpost").child(key)
                .setValue(new BloodPost(hospital, "Urgent", "Rahim", "A+", 23.7, 90.4, "01.02.2019", uid));
    }

    private static String hospital(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.hostpital)).getText().toString();
    }

    private static RecyclerView laidOut(MypostActivity activity) {
        RecyclerView list = activity.findViewById(R.id.payment_rv);
        AppTestSupport.layOut(list);
        return list;
    }
}
