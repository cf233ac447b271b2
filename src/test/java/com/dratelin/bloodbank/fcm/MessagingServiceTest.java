/*
 * Exercises two paths into MessagingService. One calls onMessageReceived directly with a
 * RemoteMessage. The other delivers a GCM RECEIVE broadcast to GcmBroadcastReceiver, which hands
 * on a service intent that the test then starts itself. The process importance is faked through
 * the shadow ActivityManager, so the service sees the app as either cached or in front. Only a
 * push that carries a sinch key while the app is in the background is expected to start
 * CallScreenActivity, with the push data wrapped in a NotificationCallVo parcelable.
 */
package com.dratelin.bloodbank.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.gcm.GcmBroadcastReceiver;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.dratelin.bloodbank.videocall.Constants;
import com.dratelin.bloodbank.videocall.NotificationCallVo;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

/** A call push in the background opens the call screen; the receiver hands on its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    /**
     * The application whose started activities and services the assertions inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void otherPushOrAppInFrontOpensNothing() {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // In the background, a push without a sinch key opens nothing.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        service.onMessageReceived(new RemoteMessage(push("message", "hello")));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A sinch push opens nothing either when the app is in front.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        service.onMessageReceived(new RemoteMessage(push("sinch", "call-1")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callPushBroadcastInBackgroundReachesServiceAndOpensCallScreen() {
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Intent broadcast = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("sinch", "call-1").putExtra("caller", "Karim");
        // GCM delivers its pushes as an ordered broadcast.
        app.registerReceiver(new GcmBroadcastReceiver(), new IntentFilter(broadcast.getAction()), Context.RECEIVER_EXPORTED);
        app.sendOrderedBroadcast(broadcast, null);
        AppTestSupport.idle();

        // As Android does, the host starts the service with the intent the receiver hands on.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(MessagingService.class.getName(), serviceIntent.getComponent().getClassName());
        // The service is created with the handed-on intent and given one start command. It is
        // expected to stop itself once that command is handled.
        MessagingService service = Robolectric.buildService(MessagingService.class, serviceIntent).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), started.getComponent().getClassName());
        NotificationCallVo push = started.getParcelableExtra(Constants.PARCELABLE);
        // Both broadcast extras arrive as entries of the push's data map.
        assertEquals("call-1", push.getData().get("sinch"));
        assertEquals("Karim", push.getData().get("caller"));
    }

    private static HashMap<String, String> push(String key, String value) {
        HashMap<String, String> data = new HashMap<>();
        data.put(key, value);
        return data;
    }

    /**
     * Reports one running process with this process's pid and the given importance, so a lookup by
     * the app's own pid reads this value.
     */
    private void setImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.importance = importance;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(info));
    }
}
