/*
 * Adds a FindPlaceFragment to a plain activity with commitNow and reads the ShadowLog entries
 * under the tag test_id. With keyId 25 and keyToken "Dhaka" saved in prefs, the first entry is the
 * error-level message "25_Dhaka". With no prefs saved, RecordingFragment replaces refresh with a
 * snapshot of the log. This shows that "0_" was already logged before refresh ran.
 */
package com.dratelin.bloodbank.findplace;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.prefs.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Once the map is ready the presenter logs distance_query from prefs, then refreshes the view. */
@RunWith(RobolectricTestRunner.class)
public class FindPlaceFragmentTest {

    @Test
    public void mapReadyLogsSavedDistanceAndQuery() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The prefs are committed before the fragment is added, so the presenter reads them when
        // the map becomes ready.
        host.getSharedPreferences(PrefKeys.prefFileName, 0).edit()
                .putString(PrefKeys.keyToken, "Dhaka").putInt(PrefKeys.keyId, 25).commit();
        show(host, FindPlaceFragment.newInstance());

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("test_id").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("25_Dhaka", item.msg);
    }

    @Test
    public void withoutPrefsLogsDefaultsBeforeRefresh() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecordingFragment fragment = new RecordingFragment();
        show(host, fragment);
        // Exactly one entry, "0_", exists when refresh runs, built from 0 and an empty token.
        assertEquals("[0_]", fragment.logsAtRefresh.toString());
    }

    /**
     * Overrides refresh to copy the messages logged so far, which fixes the order of logging and
     * refresh.
     */
    public static class RecordingFragment extends FindPlaceFragment {
        final List<String> logsAtRefresh = new ArrayList<>();

        @Override
        public void refresh() {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test_id")) {
                logsAtRefresh.add(item.msg);
            }
        }
    }

    private static void show(AppCompatActivity host, FindPlaceFragment fragment) {
        // commitNow runs the fragment's creation synchronously, so no idle is needed before
        // reading the log.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }
}
