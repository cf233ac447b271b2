/*
 * Runs DonationHistoryFragment under Robolectric with u1 signed in and a local profile whose last
 * donation is 01.01.2020. Records are pushed under history/u1 before the screen opens. Each test
 * then lays out the list and reads the database back through read. The donner record's lastDonate
 * must follow the history: the top record's date, an empty string when there is none, and today
 * after a record is added. Adding goes through the record dialog and its date picker, and deleting
 * goes through a long-press confirmation.
 */
package com.dratelin.bloodbank.donationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.History;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The donation history list, its last-donation update, adding and deleting records. */
@RunWith(RobolectricTestRunner.class)
public class DonationHistoryFragmentTest {

    /**
     * Reference to history/u1, under which addRecord pushes records.
     */
    private DatabaseReference history;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("u1", "+8801711", "Rahim");
        Donner donner = new Donner("Rahim", "A+", "+8801711", "Dhaka, Bangladesh", 23.8, 90.4);
        donner.setUid("u1");
        // An old date that the screen must overwrite from the history.
        donner.setLastDonate("01.01.2020");
        AppTestSupport.saveProfile(donner);
        history = FirebaseDatabase.getInstance().getReference().child("history").child("u1");
    }

    @Test
    public void listsHistoryHighestCountFirstAndUpdatesLastDonation() {
        // Records are inserted out of count order, so the list must sort them itself, highest
        // count first.
        addRecord("10.02.2021", 1);
        addRecord("05.06.2023", 3);
        addRecord("12.09.2022", 2);
        DonationHistoryFragment activity = Robolectric.buildActivity(DonationHistoryFragment.class).setup().get();
        AppTestSupport.idle();

        RecyclerView list = layOut(activity);
        assertEquals(3, list.getChildCount());
        assertEquals("3rd time", times(list, 0));
        assertEquals("2nd time", times(list, 1));
        assertEquals("1st time", times(list, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // Both the stored donner record and the local profile from loadDonner must carry the date
        // of the top record.
        assertEquals("05.06.2023", read("donner/u1").getValue(Donner.class).getLastDonate());
        assertEquals("05.06.2023", activity.loadDonner().getLastDonate());
    }

    @Test
    public void noHistoryShowsEmptyViewAndClearsLastDonation() {
        DonationHistoryFragment activity = Robolectric.buildActivity(DonationHistoryFragment.class).setup().get();
        AppTestSupport.idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        // With no history, lastDonate is written back as an empty string, replacing 01.01.2020.
        assertEquals("", read("donner/u1").getValue(Donner.class).getLastDonate());
    }

    @Test
    public void addRecordWithPickedDateThenDeleteOnlyAfterConfirm() {
        addRecord("10.02.2021", 1);
        DonationHistoryFragment activity = Robolectric.buildActivity(DonationHistoryFragment.class).setup().get();
        AppTestSupport.idle();

        activity.findViewById(R.id.add_record_bt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.receiver)).setText("Karim");
        TextView date = dialog.findViewById(R.id.date_tv);
        // A single ACTION_UP event at x = getRight() is what opens the picker here. Its positive
        // button then fills in today's date.
        date.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, date.getRight(), 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        assertEquals(today, date.getText().toString());
        // Without a count the record is not saved and the dialog stays.
        dialog.findViewById(R.id.save_bt).performClick();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.times)).setText("2");
        dialog.findViewById(R.id.save_bt).performClick();
        AppTestSupport.idle();

        RecyclerView list = layOut(activity);
        assertEquals(2, list.getChildCount());
        // The new record has count 2, so it sorts above the count-1 record as row 0.
        assertEquals("Karim", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals(today, read("donner/u1").getValue(Donner.class).getLastDonate());

        // A long press asks for confirmation, and the negative button must leave both records in
        // history/u1.
        list.getChildAt(0).performLongClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertEquals(2, count(read("history/u1")));
        list.getChildAt(0).performLongClick();
        confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes row 0, which leaves only the 10.02.2021 record.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        DataSnapshot left = read("history/u1");
        assertEquals(1, count(left));
        assertEquals("10.02.2021", left.getChildren().iterator().next().getValue(History.class).getDate());
    }

    /**
     * push makes the unique key first, so the record can store that key as its token, which is how
     * deletion finds it.
     */
    private void addRecord(String date, int count) {
        DatabaseReference record = history.push();
        record.setValue(new History(date, count, "Receiver " + count, record.getKey()));
    }

    /**
     * Forces a layout pass so the list's child views exist before rows are read.
     */
    private static RecyclerView layOut(DonationHistoryFragment activity) {
        RecyclerView list = activity.findViewById(R.id.payment_rv);
        AppTestSupport.layOut(list);
        return list;
    }

    private static String times(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.times)).getText().toString();
    }

    /**
     * DataSnapshot's children are only an Iterable, so they are counted by walking them.
     */
    private static int count(DataSnapshot snapshot) {
        int count = 0;
        for (DataSnapshot child : snapshot.getChildren()) {
            count++;
        }
        return count;
    }

    /**
     * Builds the reference one path segment at a time and attaches a listener that stores the
     * snapshot. idle delivers the event, and the stored value is returned. The result stays null
     * if no event arrives during idle.
     */
    private static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener assign the snapshot.
        final DataSnapshot[] found = new DataSnapshot[1];
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String part : path.split("/")) {
            ref = ref.child(part);
        }
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                found[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        AppTestSupport.idle();
        return found[0];
    }
}
