// Stand-in for Firebase Storage's FirebaseStorage (not served here): no server; the bucket is the
// app's files folder (Context.getFilesDir() of the context FirebaseApp.initializeApp kept).
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(FirebaseApp.getInstance().getApplicationContext(), "");
    }
}
