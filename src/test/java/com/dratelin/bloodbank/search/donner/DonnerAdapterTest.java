/*
 * Builds a DonnerAdapter in a running Robolectric activity, puts two donors into a RecyclerView
 * and checks the text in the second row. A tap on a whole row should reach onDonnerClick, and a
 * tap on a row's right_icon should reach onDonnerAction. Two separate recording lists keep these
 * apart, so the test can tell which donor reached which callback.
 */
package com.dratelin.bloodbank.search.donner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Donner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Donor suggestion rows are bound from the donors and taps reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class DonnerAdapterTest {

    @Test
    public void bindsRowsAndHandsTappedDonorToListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The lists are final so the anonymous listener can add to them. assertSame later checks
        // that the very objects passed in come back.
        final List<Donner> tapped = new ArrayList<>();
        final List<Donner> actions = new ArrayList<>();
        DonnerAdapter adapter = new DonnerAdapter(activity, 20, new DonnerAdapter.DonnerActionListener() {
            public void onDonnerClick(Donner donner) { tapped.add(donner); }
            public void onDonnerAction(Donner donner) { actions.add(donner); }
        });
        Donner rahim = donner("Rahim", "A+");
        Donner karim = donner("Karim", "O-");
        adapter.setItems(new ArrayList<>(Arrays.asList(rahim, karim)));
        // Selection is turned on before the list is attached, so rows are bound with it already
        // on.
        adapter.setSelectable(true);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // RecyclerView creates its row views only during a layout pass, so children are read after
        // layOut.
        AppTestSupport.layOut(list);

        assertEquals(2, list.getChildCount());
        // Row 1 holds the second donor: body shows the name and body_detail the blood group.
        assertEquals("Karim", ((TextView) list.getChildAt(1).findViewById(R.id.body)).getText().toString());
        assertEquals("O-", ((TextView) list.getChildAt(1).findViewById(R.id.body_detail)).getText().toString());
        // Row 1 is tapped as a whole and row 0 only on its icon. Correct wiring puts the second
        // donor in the click list and the first in the action list. Swapped wiring fails both
        // assertSame checks.
        list.getChildAt(1).performClick();
        list.getChildAt(0).findViewById(R.id.right_icon).performClick();
        assertSame(karim, tapped.get(0));
        assertSame(rahim, actions.get(0));
    }

    private static Donner donner(String name, String group) {
        Donner donner = new Donner();
        donner.setName(name);
        donner.setBloodGroup(group);
        return donner;
    }
}
