/*
 * Gives each of three adapters, for donors, hospitals and friends, two items. Each adapter is
 * shown in a fresh RecyclerView set as the activity content and checked by checkRowsAndTaps. That
 * helper compares the second row's title and detail text, then taps the second row and the first
 * row's right icon and expects the listener to receive the matching items in that order. The
 * detail is the address for donors, the hospital's own name for hospitals and the blood group for
 * friends.
 */
package com.dratelin.bloodbank.floatingview;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Friends;
import com.dratelin.bloodbank.entity.Hospital;
import com.dratelin.bloodbank.entity.locationModel.Donner;
import com.dratelin.bloodbank.search.friends.FriendsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Donor, hospital and friend suggestion rows are bound from the items; taps reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAdaptersTest {

    /**
     * Records listener calls in order. It is cleared for each adapter.
     */
    private final List<Object> taps = new ArrayList<>();

    @Test
    public void rowsShowItemsAndTapsReachListenerWithItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        DonnerSuggestionAdapter donners = new DonnerSuggestionAdapter(activity, 20, new DonnerSuggestionAdapter.DonnerItemListener() {
            public void onItemClick(Donner item) { taps.add("row " + item.getName()); }
            public void onRightIconClick(Donner item) { taps.add("icon " + item.getName()); }
        });
        // The right icon is enabled before the adapter is attached, because rows are bound during
        // the layout inside checkRowsAndTaps.
        donners.setDonners(Arrays.asList(donner("Rahim", "Dhaka"), donner("Karim", "Sylhet")));
        donners.setShowRightIcon(true);
        checkRowsAndTaps(activity, donners, "Karim", "Sylhet", "[row Karim, icon Rahim]");

        HospitalSuggestionAdapter hospitals = new HospitalSuggestionAdapter(activity, 20, new HospitalSuggestionAdapter.HospitalItemListener() {
            public void onItemClick(Hospital item) { taps.add("row " + item.getName()); }
            public void onRightIconClick(Hospital item) { taps.add("icon " + item.getName()); }
        });
        hospitals.setHospitals(Arrays.asList(hospital("Square"), hospital("Apollo")));
        hospitals.setShowRightIcon(true);
        checkRowsAndTaps(activity, hospitals, "Apollo", "Apollo", "[row Apollo, icon Square]");

        FriendsAdapter friends = new FriendsAdapter(activity, 20, new FriendsAdapter.FriendsActionListener() {
            public void onFriendClick(Friends friend) { taps.add("row " + friend.getName()); }
            public void onFriendAction(Friends friend) { taps.add("icon " + friend.getName()); }
        });
        friends.setItems(Arrays.asList(friend("Salma", "B+"), friend("Nila", "AB-")));
        // Turning on selection before binding makes the first row's right icon call
        // onFriendAction, as the expected taps show.
        friends.setSelectable(true);
        checkRowsAndTaps(activity, friends, "Nila", "AB-", "[row Nila, icon Salma]");
    }

    private void checkRowsAndTaps(AppCompatActivity activity, RecyclerView.Adapter adapter,
                                  String secondTitle, String secondSubtitle, String expectedTaps) {
        taps.clear();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The list becomes the content view so it is attached to the window before it is laid out.
        activity.setContentView(list);
        AppTestSupport.layOut(list);

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals(secondTitle, ((TextView) second.findViewById(R.id.body)).getText().toString());
        assertEquals(secondSubtitle, ((TextView) second.findViewById(R.id.body_detail)).getText().toString());
        // The row tap comes before the icon tap, matching the order of the expected string.
        second.performClick();
        list.getChildAt(0).findViewById(R.id.right_icon).performClick();
        assertEquals(expectedTaps, taps.toString());
    }

    /**
     * Builds the location-model Donner used by the suggestion adapter, a different type from the
     * entity Donner used elsewhere.
     */
    private static Donner donner(String name, String address) {
        Donner donner = new Donner();
        donner.setName(name);
        donner.setAddress(address);
        return donner;
    }

    private static Hospital hospital(String name) {
        Hospital hospital = new Hospital();
        hospital.setName(name);
        return hospital;
    }

    private static Friends friend(String name, String group) {
        Friends friend = new Friends();
        friend.setName(name);
        friend.setBloodGroup(group);
        return friend;
    }
}
