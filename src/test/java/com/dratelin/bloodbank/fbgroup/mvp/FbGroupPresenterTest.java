/*
 * Calls FbGroupPresenter.loadGroups directly, with a view that records what it receives, after
 * four groups are seeded under fbgroup with push keys. The test expects only the two Bangladesh
 * groups built with true, in insertion order. It also expects the progress flag to end false,
 * meaning hideProgress came after showProgress.
 */
package com.dratelin.bloodbank.fbgroup.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.entity.FbGroups;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Only the valid groups of the asked country are shown. */
@RunWith(RobolectricTestRunner.class)
public class FbGroupPresenterTest {

    /**
     * Set by the recording view's showGroups. It stays null if the presenter never reports.
     */
    ArrayList<FbGroups> shown;
    /**
     * Tracks the last progress call, where true means showProgress and false means hideProgress.
     */
    boolean progress;

    @Test
    public void loadsOnlyValidGroupsOfTheCountry() {
        AppTestSupport.reset();
        DatabaseReference groups = FirebaseDatabase.getInstance().getReference().child("fbgroup");
        groups.child("Bangladesh").push().setValue(new FbGroups("file:///g1", "g1", "Dhaka Donors", "2015", true));
        groups.child("Bangladesh").push().setValue(new FbGroups("file:///g2", "g2", "Closed Group", "2016", false));
        groups.child("Bangladesh").push().setValue(new FbGroups("file:///g3", "g3", "Sylhet Blood", "2017", true));
        groups.child("India").push().setValue(new FbGroups("file:///g4", "g4", "Kolkata Blood", "2018", true));

        new FbGroupPresenter(new FbGroupView() {
            public void showProgress() { progress = true; }
            public void showGroups(ArrayList<FbGroups> list) { shown = list; }
            public void hideProgress() { progress = false; }
        }, RuntimeEnvironment.getApplication()).loadGroups("Bangladesh");
        // Lets the database callbacks run before the fields written by the view are read.
        AppTestSupport.idle();

        assertEquals(2, shown.size());
        assertEquals("Dhaka Donors", shown.get(0).getGroupname());
        // The second entry is g3, not g2, because the false-flagged group is skipped.
        assertEquals("g3", shown.get(1).getGroupid());
        assertFalse(progress);
    }
}
