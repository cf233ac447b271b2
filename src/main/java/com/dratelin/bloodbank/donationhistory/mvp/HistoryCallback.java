/*
 * Receives the results of HistoryModel's database work: a loaded history list, or an error
 * message.
 */
package com.dratelin.bloodbank.donationhistory.mvp;

import com.dratelin.bloodbank.entity.History;

import java.util.ArrayList;

public interface HistoryCallback {
    public void onError(String message);
    public void onHistoryLoaded(ArrayList<History> histories);
}
