// Stand-in for Firebase's FirebaseApp (not served here): initializeApp only keeps the application
// context, which the Firebase Storage stand-in writes its files with. Each call replaces the one
// kept before. A host (or a test) that opens a screen without LoginActivity calls initializeApp
// first, as the real SDK's start-up provider would.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static FirebaseApp getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
