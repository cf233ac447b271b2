/*
 * Tests ConversionActivity, whose list reveals one scripted message per fling. Each fling is
 * followed by idle, so the posted update runs before the adapter count is read. Rows are laid out
 * before reading them, and scrolling to position 8 brings the last message into view.
 */
package com.dratelin.bloodbank.medihelth;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each fling reveals the next message, and flings after the ninth add nothing. */
@RunWith(RobolectricTestRunner.class)
public class ConversionActivityTest {

    @Test
    public void eachFlingRevealsNextOfNineMessages() {
        ActivityController<ConversionActivity> controller = Robolectric.buildActivity(ConversionActivity.class).setup();
        ConversionActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.conversion_rv);
        // No message is shown before the first fling.
        assertEquals(0, list.getAdapter().getItemCount());

        // RecyclerView.fling is what its touch handling calls when a drag ends fast.
        list.fling(0, -8000);
        AppTestSupport.idle();
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hello How are you", text(list, 0));

        list.fling(0, -8000);
        AppTestSupport.idle();
        layout(list);
        assertEquals("Fine ,What about you", text(list, 1));

        // Two messages are already shown, so nine more flings ask for eleven in all; the count
        // stays at nine.
        for (int i = 0; i < 9; i++) {
            list.fling(0, -8000);
            AppTestSupport.idle();
        }
        assertEquals(9, list.getAdapter().getItemCount());
        // Scrolling to position 8 lays out the ninth row, which is then the last child.
        list.scrollToPosition(8);
        layout(list);
        assertEquals("Bye", text(list, list.getChildCount() - 1));

        // Coming back shows the messages revealed so far.
        controller.pause().stop().restart().resume();
        assertEquals(9, list.getAdapter().getItemCount());
    }

    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.conversation_tv)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        AppTestSupport.layOut(list);
    }
}
