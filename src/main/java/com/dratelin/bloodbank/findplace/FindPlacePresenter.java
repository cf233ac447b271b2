/*
 * Presenter that logs the fragment's saved distance and query through TestLogger, then asks the
 * view to refresh.
 */
package com.dratelin.bloodbank.findplace;

import android.content.Context;

public class FindPlacePresenter implements LogTarget {

    FindPlaceView view;
    TestLogger logger;
    Context context;

    public FindPlacePresenter(FindPlaceView view, Context context) {
        this.view = view;
        this.logger = new TestLogger(this, context);
        this.context = context;
    }

    /**
     * The int is the saved distance; the string is the saved query.
     */
    public void logAndRefresh(int query, String content) {
        logger.logEvent(query, content);
        view.refresh();
    }
}
