package com.dratelin.bloodbank.floatingview;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

/** Job 23: donor, hospital and friend suggestion rows are bound from the items; taps reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAdaptersTest {

    private final List<Object> taps = new ArrayList<>();

    @Test
    public void rowsShowItemsAndTapsReachListenerWithItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        Donner rahim = new Donner();
        rahim.setName("Rahim");
        rahim.setAddress("Dhaka");
        Donner karim = new Donner();
        karim.setName("Karim");
        karim.setAddress("Sylhet");
        DonnerSuggestionAdapter donners = new DonnerSuggestionAdapter(activity, 20, new DonnerSuggestionAdapter.DonnerItemListener() {
            public void onItemClick(Donner item) { taps.add("row " + item.getName()); }
            public void onRightIconClick(Donner item) { taps.add("icon " + item.getName()); }
        });
        donners.setDonners(new ArrayList<>(Arrays.asList(rahim, karim)));
        donners.setShowRightIcon(true);
        checkRowsAndTaps(activity, donners, "Karim", "Sylhet", "[row Karim, icon Rahim]");

        Hospital square = new Hospital();
        square.setName("Square");
        Hospital apollo = new Hospital();
        apollo.setName("Apollo");
        HospitalSuggestionAdapter hospitals = new HospitalSuggestionAdapter(activity, 20, new HospitalSuggestionAdapter.HospitalItemListener() {
            public void onItemClick(Hospital item) { taps.add("row " + item.getName()); }
            public void onRightIconClick(Hospital item) { taps.add("icon " + item.getName()); }
        });
        hospitals.setHospitals(new ArrayList<>(Arrays.asList(square, apollo)));
        hospitals.setShowRightIcon(true);
        checkRowsAndTaps(activity, hospitals, "Apollo", "Apollo", "[row Apollo, icon Square]");

        Friends salma = new Friends();
        salma.setName("Salma");
        salma.setBloodGroup("B+");
        Friends nila = new Friends();
        nila.setName("Nila");
        nila.setBloodGroup("AB-");
        FriendsAdapter friends = new FriendsAdapter(activity, 20, new FriendsAdapter.FriendsActionListener() {
            public void onFriendClick(Friends friend) { taps.add("row " + friend.getName()); }
            public void onFriendAction(Friends friend) { taps.add("icon " + friend.getName()); }
        });
        friends.setItems(new ArrayList<>(Arrays.asList(salma, nila)));
        friends.setSelectable(true);
        checkRowsAndTaps(activity, friends, "Nila", "AB-", "[row Nila, icon Salma]");
    }

    private void checkRowsAndTaps(AppCompatActivity activity, RecyclerView.Adapter adapter,
                                  String secondTitle, String secondSubtitle, String expectedTaps) {
        taps.clear();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals(secondTitle, ((TextView) second.findViewById(R.id.body)).getText().toString());
        assertEquals(secondSubtitle, ((TextView) second.findViewById(R.id.body_detail)).getText().toString());
        second.performClick();
        list.getChildAt(0).findViewById(R.id.right_icon).performClick();
        assertEquals(expectedTaps, taps.toString());
    }
}
