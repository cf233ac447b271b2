/*
 * Callback the presenter invokes after logging, so the view refreshes.
 */
package com.dratelin.bloodbank.findplace;

public interface FindPlaceView {

    void refresh();
}
