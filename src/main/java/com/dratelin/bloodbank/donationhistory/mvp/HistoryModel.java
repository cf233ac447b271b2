/*
 * Reads and writes donation history records in Firebase Realtime Database under history/<donnerID>
 * and reports back through a HistoryCallback. saveHistory writes one record under a newly
 * generated key. loadHistory attaches a live listener that rebuilds the whole list on every
 * change. The current query and listener are kept in fields so that each new load first detaches
 * the previous one, leaving at most one active history listener per model.
 */
package com.dratelin.bloodbank.donationhistory.mvp;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dratelin.bloodbank.entity.History;

import java.util.ArrayList;

public class HistoryModel {

    Context context;
    HistoryCallback callback;
    /**
     * Query and listener of the latest loadHistory call, kept as a pair so they can be detached
     * together; both stay null until the first load.
     */
    Query historyQuery;
    ValueEventListener historyListener;

    public HistoryModel(HistoryCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void saveHistory(History history, String donnerID){

        com.google.firebase.database.DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference().child("history").child(donnerID);

        // push() only generates a new unique child key on the client; nothing is written until
        // setValue below.
        String token = dbRef.push().getKey().toString();

        // The key is stored inside the record as well as used as its path, so a loaded History
        // carries the key it lives under.
        history.setToken(token);

        dbRef
                .child(token)
                .setValue(history)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onError("");
                    }
                })
        .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onError("");
            }
        });
    }

    public void loadHistory(String donnerID){
        // Results arrive later through the listener, not as a return value. The listener of the
        // previous load is removed first.
        if (historyQuery != null) {
            historyQuery.removeEventListener(historyListener);
        }
        // Children are ordered by their noOfDonat field, so the list handed to the callback comes
        // in ascending noOfDonat order.
        historyQuery = FirebaseDatabase.getInstance().getReference().child("history").child(donnerID).getRef().orderByChild("noOfDonat");
        // addValueEventListener fires once with the current data and again on every later change,
        // so onHistoryLoaded can be called many times for a single load.
        historyListener = historyQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                // A fresh list is built for each event, so every callback gets the full current
                // set and not just the change; a donner with no records gives an empty list.
                ArrayList<History> histories = new ArrayList<>();

                for (com.google.firebase.database.DataSnapshot child : dataSnapshot.getChildren()){
                    // Each child is mapped onto History by matching its field names to the class's
                    // properties.
                    History history = child.getValue(History.class);
                    histories.add(history);
                }

                callback.onHistoryLoaded(histories);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                // A cancelled listener, for example one refused by the database rules, reports
                // through onError with an empty message.
                callback.onError("");
            }
        });
    }
}
