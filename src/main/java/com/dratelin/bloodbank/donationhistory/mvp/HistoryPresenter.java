/*
 * Connects HistoryView to HistoryModel. It creates the model with itself as the callback, forwards
 * load and save requests, and turns model results into view calls. A load shows progress, and
 * either a loaded list or an error hides it again.
 */
package com.dratelin.bloodbank.donationhistory.mvp;

import android.content.Context;

import com.dratelin.bloodbank.entity.History;

import java.util.ArrayList;

public class HistoryPresenter implements HistoryCallback {

    HistoryModel model;
    HistoryView view;
    Context context;

    public HistoryPresenter(HistoryView view, Context context) {
        this.view = view;
        // Passing this makes the presenter the model's HistoryCallback, so results come back
        // through onHistoryLoaded and onError below.
        this.model = new HistoryModel(this, context);
        this.context = context;
    }

    public void saveHistory(History history, String donnerID){
        model.saveHistory(history, donnerID);
    }

    @Override
    public void onError(String message) {
        // The message is never shown; an error only ends the progress state.
        view.hideProgress();
    }

    @Override
    public void onHistoryLoaded(ArrayList<History> histories) {
        // Progress is hidden after the list is shown, or by onError.
        view.showHistory(histories);
        view.hideProgress();
    }

    public void loadHistory(String donnerID){
        model.loadHistory(donnerID);
        view.showProgress();
    }
}
