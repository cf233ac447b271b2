/*
 * Handles Firebase push messages and acts only on those the Sinch helpers recognise as call
 * pushes. When this process is neither foreground nor visible, it wraps the message data in a
 * NotificationCallVo. It then starts CallScreenActivity with that object as an extra under
 * Constants.PARCELABLE. While the app is showing, the push is dropped here.
 */
package com.dratelin.bloodbank.fcm;

import android.app.ActivityManager;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.dratelin.bloodbank.videocall.Constants;
import com.dratelin.bloodbank.videocall.NotificationCallVo;
import com.sinch.android.rtc.SinchHelpers;

import java.util.HashMap;
import java.util.Map;

public class MessagingService extends FirebaseMessagingService {

    public static boolean isAppInForeground(){
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed info with this process's state. A foreground or
        // visible importance counts as showing.
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

            Map<String, String> data = remoteMessage.getData();
            HashMap<String, String> payload;
            // The data map is reused when it already is a HashMap and is otherwise copied into
            // one, because payload is typed as a HashMap.
            if(data instanceof HashMap) {
                payload = (HashMap<String, String>)data;
            } else {
                payload = new HashMap<>(data);
            }
            // Incoming call push: open the call screen only when the app is not visible
            if(SinchHelpers.isSinchPushPayload(data)) {
                if(isAppInForeground()){
                    return;
                }
                Intent intent = new Intent(this, CallScreenActivity.class);
                NotificationCallVo notificationCallVo = new NotificationCallVo();
                notificationCallVo.setData(payload);
                intent.putExtra(Constants.PARCELABLE,notificationCallVo);
                // Starting an activity from a service, which has no task of its own, needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

    }
}
