/*
 * Seeds three help entries, two marked to be shown and one hidden, then opens WelfareFragment. The
 * test checks that the payment_rv list holds only the two shown titles, h1 then h3.
 */
package com.dratelin.bloodbank.welfare;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Help;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Welfare lists only the help entries marked to be shown. */
@RunWith(RobolectricTestRunner.class)
public class WelfareFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void listsShownHelpEntriesOnly() {
        help("h1", "Thalassemia fund", true);
        help("h2", "Hidden appeal", false);
        help("h3", "Dialysis help", true);
        // WelfareFragment is built with buildActivity, so despite its name it is an Activity
        // subclass.
        WelfareFragment activity = Robolectric.buildActivity(WelfareFragment.class).setup().get();
        AppTestSupport.idle();

        RecyclerView list = activity.findViewById(R.id.payment_rv);
        // Rows exist only after a layout pass, so the count is read after layOut.
        AppTestSupport.layOut(list);
        // Three entries give two rows: hidden h2 is dropped, and h1 and h3 keep their order.
        assertEquals(2, list.getChildCount());
        assertEquals("Thalassemia fund", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Dialysis help", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    private static void help(String key, String title, boolean show) {
        // Every entry gets the same details text and a null third field; only key, title and show
        // flag differ.
        FirebaseDatabase.getInstance().getReference().child("help").child(key)
                .setValue(new Help(title, "Details", null, show));
    }
}
