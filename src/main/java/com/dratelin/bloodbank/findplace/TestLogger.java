/*
 * Writes presenter events to the log at error level; for example, 5 and "a" give "5_a" under the
 * tag test_id.
 */
package com.dratelin.bloodbank.findplace;

import android.content.Context;
import android.util.Log;

public class TestLogger {

    LogTarget target;
    Context context;

    public TestLogger(LogTarget target, Context context) {
        this.target = target;
        this.context = context;
    }

    public void logEvent(int query, String content) {
        Log.e("test_id", query + "_" + content);
    }
}
