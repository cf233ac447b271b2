// Stand-in for Firebase Realtime Database's ValueEventListener (not served here): told the data of
// a path or query, on the main looper (see Query.addValueEventListener).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
