package com.dratelin.bloodbank.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dratelin.bloodbank.fcm.MessagingService;

/**
 * Hands every received broadcast to MessagingService in this package and holds a wake lock until
 * the service starts.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that MessagingService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),MessagingService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Reports success to the sender of an ordered broadcast.
        setResultCode(Activity.RESULT_OK);

    }

}
