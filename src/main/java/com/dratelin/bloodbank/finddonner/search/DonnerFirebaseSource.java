/*
 * Wraps Firebase Realtime Database access for donner search and a per-user friends list, handing
 * every outcome to a DonnerSourceCallback. Friends are stored under friends/<uid>/<cell>, so the
 * cell number is the child key, and adding a friend whose cell already exists overwrites that
 * entry. Searches and friend loads attach value listeners that keep firing on later data changes.
 * Only the search listener is remembered, in searchQuery and searchListener, so that a new search
 * can detach the previous one first.
 */
package com.dratelin.bloodbank.finddonner.search;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.Friends;

import java.util.ArrayList;

/**
 * Reads and writes the Firebase "donner" and "friends" nodes and reports every outcome only
 * through the callback. It keeps no results of its own, only the listener of the last search.
 */
public class DonnerFirebaseSource {

    DonnerSourceCallback callback;
    Context context;
    /**
     * searchQuery and searchListener together identify the live search listener. Both stay null
     * until the first search, which is why the removal in searchDonners is guarded.
     */
    Query searchQuery;
    ValueEventListener searchListener;

    public DonnerFirebaseSource(DonnerSourceCallback callback, Context context){
        this.callback = callback;
        this.context = context;
    }

    /**
     * Writes the whole Friends object at friends/<uid>/<cell>, replacing any entry already stored
     * under that cell.
     */
    public void addFriend(Friends friend, String uid){
        FirebaseDatabase.getInstance().getReference().child("friends").child(uid).child(friend.getCell()).setValue(friend)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Success is reported through onError with an empty message, the same call
                        // that failure makes, so a caller learns only that the write has finished.
                        callback.onError("");
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                callback.onError("");
            }
        });
    }

    /**
     * Matches donners whose searchkey1 equals the token exactly. The value listener stays
     * attached, so onDonnersLoaded fires again on every later change to matching data, until the
     * next search replaces it.
     */
    public void searchDonners(String token){
        if (searchQuery != null) {
            // Detaching first stops the earlier query from firing onDonnersLoaded with results for
            // an old token. For example, searching "A" and then "B" leaves only the "B" listener
            // attached.
            searchQuery.removeEventListener(searchListener);
        }
        Query query = FirebaseDatabase.getInstance().getReference().child("donner");
        // The match is exact on searchkey1, so a token that is only a prefix of a stored key finds
        // nothing.
        query = query.orderByChild("searchkey1").equalTo(token);
        searchQuery = query;
        searchListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                callback.onError("");
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<Donner> donners = new ArrayList<>();
                Donner donner;
                for(DataSnapshot snapshot: dataSnapshot.getChildren()){
                    donner = snapshot.getValue(Donner.class);
                    donners.add(donner);
                }
                // When nothing matches, the callback still gets a list, an empty one, rather than
                // an error.
                callback.onDonnersLoaded(donners);
            }
        });
    }

    public void removeFriend(Friends friend, String uid){
        // Deletes friends/<uid>/<cell>. As in addFriend, both outcomes reach onError with an empty
        // message.
        FirebaseDatabase.getInstance().getReference().child("friends").child(uid).child(friend.getCell())
                .removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onError("");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                callback.onError("");
            }
        });
    }

    public void loadFriends(String uid){
        // This listener is not kept in a field, so it stays attached and every later change under
        // friends/<uid> delivers a fresh full list.
        Query database = FirebaseDatabase.getInstance().getReference().child("friends").child(uid);
        database.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                callback.onError("");
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A child that cannot be mapped to Friends makes getValue throw. The catch turns
                // that into onError instead of a crash, and no partial list is delivered.
                try {
                    ArrayList<Friends> friends = new ArrayList<>();
                    Friends friend;
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        friend = snapshot.getValue(Friends.class);
                        friends.add(friend);
                    }
                    callback.onFriendsLoaded(friends);
                }catch (Exception e){
                    callback.onError("");
                }
            }
        });
    }
}
