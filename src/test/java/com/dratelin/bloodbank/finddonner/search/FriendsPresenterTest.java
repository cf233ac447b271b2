/*
 * Tests FriendsPresenter against the database through a recording view built in setUp. addFriend
 * stores a friend under friends/<uid>/<cell>. loadFriends reports the list through showFriends,
 * and after removeFriend the view receives the shorter list with no second load. searchDonners
 * reports the donors whose searchkey1 equals the key. Every step is followed by an idle so
 * callbacks land before the fields are read.
 */
package com.dratelin.bloodbank.finddonner.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.Friends;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Friends under friends/<uid>/<cell>, donors found by search key. */
@RunWith(RobolectricTestRunner.class)
public class FriendsPresenterTest {

    /**
     * Each field holds the last list passed to the matching view method.
     */
    ArrayList<Friends> friends;
    ArrayList<Donner> donners;
    /**
     * Ends false only if hideProgress was the last progress call.
     */
    boolean progress;
    FriendsPresenter presenter;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        presenter = new FriendsPresenter(new FindDonnerView() {
            public void showDonners(ArrayList<Donner> list) { donners = list; }
            public void showProgress() { progress = true; }
            public void showFriends(ArrayList<Friends> list) { friends = list; }
            public void hideProgress() { progress = false; }
        }, RuntimeEnvironment.getApplication());
    }

    @Test
    public void addsListsAndRemovesFriends() {
        Friends rahim = friend("Rahim", "01711111111");
        presenter.addFriend(rahim, "u1");
        presenter.addFriend(friend("Karim", "01822222222"), "u1");
        presenter.loadFriends("u1");
        AppTestSupport.idle();
        assertEquals(2, friends.size());
        assertEquals("Rahim", friends.get(0).getName());
        // Reading the raw node confirms that the friend is keyed by cell under the uid.
        assertEquals("Karim", stored("friends/u1/01822222222").getName());
        assertFalse(progress);

        presenter.removeFriend(rahim, "u1");
        AppTestSupport.idle();
        // The list shrinks without loadFriends being called again, so its listener stays attached
        // and reports the removal.
        assertEquals(1, friends.size());
        assertEquals("Karim", friends.get(0).getName());
        // The node itself is gone after the removal.
        assertNull(stored("friends/u1/01711111111"));
    }

    @Test
    public void searchFindsDonorsWithTheKey() {
        DatabaseReference donner = FirebaseDatabase.getInstance().getReference().child("donner");
        donner.child("u1").setValue(donor("Rahim", "BangladeshA+"));
        donner.child("u2").setValue(donor("Karim", "BangladeshB+"));
        donner.child("u3").setValue(donor("Jamal", "BangladeshA+"));

        presenter.searchDonners("BangladeshA+");
        AppTestSupport.idle();
        // Karim's B+ key is excluded, and the two A+ donors arrive in uid order, u1 then u3.
        assertEquals(2, donners.size());
        assertEquals("Rahim", donners.get(0).getName());
        assertEquals("Jamal", donners.get(1).getName());
        assertFalse(progress);
    }

    /**
     * Attaches a value listener to the path, idles, and returns what it captured, which is null
     * for an absent node. The one-slot array lets the anonymous listener write the result.
     */
    private static Friends stored(String path) {
        final Friends[] found = new Friends[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) { found[0] = snapshot.getValue(Friends.class); }
            public void onCancelled(DatabaseError error) { }
        });
        AppTestSupport.idle();
        return found[0];
    }

    private static Friends friend(String name, String cell) {
        Friends friend = new Friends();
        friend.setName(name);
        friend.setCell(cell);
        friend.setBloodGroup("A+");
        return friend;
    }

    /**
     * Only the search key differs between the donors; every other field is the same.
     */
    private static Donner donor(String name, String key) {
        Donner donner = new Donner(name, "A+", "01711000000", "Dhaka", 23.8, 90.4);
        donner.setSearchkey1(key);
        return donner;
    }
}
