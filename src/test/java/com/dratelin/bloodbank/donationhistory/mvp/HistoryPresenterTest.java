/*
 * Saves two records through HistoryPresenter, loads them for the same uid, and checks what a stub
 * HistoryView received. The stub keeps the delivered list and the progress state in two fields.
 * After idle the test checks the order and fields of the records and that progress ended hidden.
 * It also compares each token with the keys read straight from the database.
 */
package com.dratelin.bloodbank.donationhistory.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.entity.History;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records saved under history/<uid> are loaded back, each keyed by its token. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPresenterTest {

    /**
     * Set by the stub's showHistory, and null until a load is delivered.
     */
    ArrayList<History> shown;
    /**
     * True between showProgress and hideProgress, so it must end false once loading finishes.
     */
    boolean progress;

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void savesTwoRecordsAndLoadsThem() {
        HistoryPresenter presenter = new HistoryPresenter(new HistoryView() {
            public void showHistory(ArrayList<History> list) { shown = list; }
            public void showProgress() { progress = true; }
            public void hideProgress() { progress = false; }
        }, RuntimeEnvironment.getApplication());

        // Records are saved with a null token, so the presenter must assign each one.
        presenter.saveHistory(new History("01.02.2019", 1, "Dhaka Medical", null), "u1");
        presenter.saveHistory(new History("03.06.2019", 2, "Square Hospital", null), "u1");
        presenter.loadHistory("u1");
        AppTestSupport.idle();

        // Both records come back in save order, with the 01.02.2019 record first.
        assertEquals(2, shown.size());
        assertEquals("01.02.2019", shown.get(0).getDate());
        assertEquals("Square Hospital", shown.get(1).getReceiver());
        assertEquals(2, shown.get(1).getNoOfDonat());
        assertFalse(progress);
        // The fragment deletes a record by its token, so each token must be the record's key.
        assertEquals(keys("history/u1"), Arrays.asList(shown.get(0).getToken(), shown.get(1).getToken()));
    }

    /**
     * Collects the child keys at the path in the database's order after one idle. The list is
     * empty if no event arrives.
     */
    private static List<String> keys(String path) {
        final List<String> keys = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    keys.add(child.getKey());
                }
            }
            public void onCancelled(DatabaseError error) { }
        });
        AppTestSupport.idle();
        return keys;
    }
}
