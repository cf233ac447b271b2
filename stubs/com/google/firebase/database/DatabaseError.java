// Stand-in for Firebase Realtime Database's DatabaseError (not served here): the in-memory
// database refuses no read, so none is ever made; it only types ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {
}
