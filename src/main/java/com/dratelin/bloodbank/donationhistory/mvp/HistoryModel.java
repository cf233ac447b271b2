package com.dratelin.bloodbank.donationhistory.mvp;

import android.content.Context;

import com.google.android.gms.d.g;
import com.google.firebase.database.f_2;
import com.google.firebase.database.m;
import com.dratelin.bloodbank.entity.History;

import java.util.ArrayList;

/**
 * Reads and writes donation history records under "history" and the donner ID, and reports results
 * through the callback.
 */
public class HistoryModel {

    Context context;
    HistoryCallback callback;

    public HistoryModel(HistoryCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void saveHistory(History history, String donnerID){

        com.google.firebase.database.d_2 dbRef = f_2.a().b().a("history").a(donnerID);

        // The token is set on the history before it is passed on, so the stored object carries the
        // same token used in the chain below.
        String token = dbRef.a().d().toString();

        history.setToken(token);

        dbRef
                .a(token)
                .a(history)
                .a(new g<Void>() {
                    @Override
                    public void a(Void aVoid) {
                        callback.onError("");
                    }
                })
        .a(new com.google.android.gms.d.f_2() {
            @Override
            public void a(Exception e) {
                callback.onError("");
            }
        });
    }

    public void loadHistory(String donnerID){
        // Results arrive later through the listener, not as a return value.
        f_2.a().b().a("history").a(donnerID).e().e("noOfDonat").a(new m() {
            @Override
            public void onDataChange(com.google.firebase.database.a_2 dataSnapshot) {
                // Each onDataChange call builds a new list from the snapshot's children in
                // iteration order; an empty snapshot still delivers an empty list.
                ArrayList<History> histories = new ArrayList<>();

                for (com.google.firebase.database.a_2 child : dataSnapshot.d()){
                    History history = child.a(History.class);
                    histories.add(history);
                }

                callback.onHistoryLoaded((ArrayList<History>) histories);
            }

            @Override
            public void onCancelled(com.google.firebase.database.b_2 databaseError) {
                callback.onError("");
            }
        });
    }
}
