/*
 * Hosts DonnerFragment in a plain AppCompatActivity and checks that it lists only the friends
 * stored under friends/<uid> for the uid given to signIn. One friend is seeded under u1 and one
 * under u2, so exactly one row is expected. Tapping the row's phone icon must start a DIAL intent
 * whose data is tel: followed by the friend's cell.
 */
package com.dratelin.bloodbank.finddonner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Friends;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's friends from friends/<uid> are listed; the phone icon dials. */
@RunWith(RobolectricTestRunner.class)
public class DonnerFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // u1 is the uid the fragment is expected to read. Friends stored under any other uid must
        // not appear.
        AppTestSupport.signIn("u1", "+8801700000001", "Rahim");
    }

    @Test
    public void listsOwnFriendsAndDials() {
        FirebaseDatabase.getInstance().getReference().child("friends").child("u1").child("+8801711111111")
                .setValue(friend("Karim", "+8801711111111"));
        // This friend belongs to u2 and checks that other users' lists stay hidden.
        FirebaseDatabase.getInstance().getReference().child("friends").child("u2").child("+8801722222222")
                .setValue(friend("Jamal", "+8801722222222"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is added after the data is seeded. commit is asynchronous, so the idle that
        // follows is needed to attach the fragment and deliver the query.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DonnerFragment.newInstance()).commit();
        AppTestSupport.idle();

        RecyclerView list = host.findViewById(R.id.payment_rv);
        AppTestSupport.layOut(list);
        assertEquals(1, list.getChildCount());
        assertEquals("Karim", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.phone_call).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial target is Karim's cell exactly as it was stored.
        assertEquals("tel:+8801711111111", dial.getDataString());
    }

    /**
     * Builds an active O- friend with the given name and cell.
     */
    private static Friends friend(String name, String cell) {
        Friends friend = new Friends();
        friend.setName(name);
        friend.setCell(cell);
        friend.setBloodGroup("O-");
        friend.setActive(true);
        return friend;
    }
}
