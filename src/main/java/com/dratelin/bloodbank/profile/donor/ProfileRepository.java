/*
 * Reads and writes donor records under the donner node of the default Firebase Realtime Database,
 * and reports every outcome to the ProfileCallback given at construction. Both reads use
 * addValueEventListener, so the listener stays registered and the callback fires again each time
 * the watched data changes, not just once. Writes use setValue and report through the task's
 * success and failure listeners.
 */
package com.dratelin.bloodbank.profile.donor;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dratelin.bloodbank.entity.Donner;

import java.util.ArrayList;

public class ProfileRepository {

    ProfileCallback callback;
    Context context;

    public ProfileRepository(ProfileCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void loadAll() {
        FirebaseDatabase.getInstance().getReference().child("donner").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Cancellation, such as a permission denial from the database rules, reports an
                // error with an empty message.
                callback.onError("");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child of donner is mapped to a Donner in snapshot order; an empty node
                // yields an empty list, which is still delivered.
                ArrayList<Donner> donners = new ArrayList<>();
                for (DataSnapshot d: dataSnapshot.getChildren()) {
                    donners.add(d.getValue(Donner.class));
                }
                callback.onDonnerList(donners);
            }
        });
    }

    /**
     * Stored under donner/<uid>; setValue replaces any existing record with the same uid. A
     * successful save hands the saved donor to onDonner.
     */
    public void save(final Donner donner) {
        // donner.getUid() becomes the child key, so the uid must be set before saving.
        FirebaseDatabase
                .getInstance()
                .getReference()
                .child("donner")
                .child(donner.getUid())
                .setValue(donner)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onDonner(donner);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onError("");
                    }
                });
    }

    public void findById(String id) {
        FirebaseDatabase.getInstance().getReference().child("donner").child(id).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onError("No data found");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When no record exists at donner/<id>, getValue returns null and that null is
                // passed to onDonner.
                Donner donner = dataSnapshot.getValue(Donner.class);
                callback.onDonner(donner);
            }
        });
    }
}
