/*
 * Screen-side contract the presenter drives: show a list of history records and show or hide a
 * progress indicator.
 */
package com.dratelin.bloodbank.donationhistory.mvp;

import com.dratelin.bloodbank.entity.History;

import java.util.ArrayList;

public interface HistoryView {

    public void showHistory(ArrayList<History> historyArrayList);
    public void showProgress();
    public void hideProgress();

}
