package com.dratelin.bloodbank.fbgroup.mvp;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.dratelin.bloodbank.entity.FbGroups;

import java.util.ArrayList;

/**
 * Reads the group entries for one country and passes them to the callback.
 */
public class FbGroupRepository {

    FbGroupCallback callback;
    Context context;
    Query groupsQuery;
    ValueEventListener groupsListener;

    public FbGroupRepository(FbGroupCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Queries fbgroup/<country>, keeping only children whose "valid" child equals true. The
     * listener stays attached, so every later change to that data calls onDataChange again, until
     * the next fetch replaces it.
     */
    public void fetchGroups(final String country){
        if (groupsQuery != null) {
            groupsQuery.removeEventListener(groupsListener);
        }
        groupsQuery = FirebaseDatabase.getInstance()
                .getReference()
                .child("fbgroup")
                .child(country)
                .orderByChild("valid")
                .equalTo(true);
        groupsListener = groupsQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ArrayList<FbGroups> fbGroupsArrayList = new ArrayList<>();
                        // Children are added in the order the query returns them. A child that
                        // does not map to FbGroups may be added as null.
                        for (DataSnapshot dataItem : dataSnapshot.getChildren()) {
                            FbGroups fbGroups = dataItem.getValue(FbGroups.class);
                            fbGroupsArrayList.add(fbGroups);
                        }
                        callback.onGroupsLoaded(fbGroupsArrayList);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // The error detail is dropped; the presenter only hides its progress.
                        callback.onError("");
                    }
                });
    }

}
