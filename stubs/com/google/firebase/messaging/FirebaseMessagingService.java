// Stand-in for Firebase Messaging's FirebaseMessagingService (not served here): a plain Service
// that, like the real one, hands each push it is started with to onMessageReceived as a
// RemoteMessage, whose data are the start intent's string extras, then stops.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HashMap<String, String> data = new HashMap<>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                if (intent.getExtras().get(key) instanceof String) {
                    data.put(key, intent.getStringExtra(key));
                }
            }
        }
        onMessageReceived(new RemoteMessage(data));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
