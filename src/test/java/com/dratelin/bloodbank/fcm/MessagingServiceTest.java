package com.dratelin.bloodbank.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.gcm.GcmBroadcastReceiver;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.dratelin.bloodbank.videocall.CallService;
import com.google.firebase.messaging.RemoteMessage;
import com.sinch.android.rtc.calling.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

/** Job 20: a call push in the background opens the call screen; the receiver hands on its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void callPushInBackgroundOpensCallScreenShowingTheCall() {
        CallService.SinchServiceInterface sinch = (CallService.SinchServiceInterface) AppTestSupport.bindCallService().onBind(null);
        sinch.startClient("Rahim");
        AppTestSupport.idle();
        Call call = sinch.callUserAudeo("Karim");
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);

        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(push("sinch", call.getCallId())));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), started.getComponent().getClassName());
        CallScreenActivity screen = Robolectric.buildActivity(CallScreenActivity.class, started).setup().get();
        AppTestSupport.idle();
        assertEquals("Karim", ((TextView) screen.findViewById(R.id.remoteUser)).getText().toString());
    }

    @Test
    public void otherPushOrAppInFrontOpensNothing() {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        service.onMessageReceived(new RemoteMessage(push("message", "hello")));
        assertNull(shadowOf(app).getNextStartedActivity());

        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        service.onMessageReceived(new RemoteMessage(push("sinch", "call-1")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void receiverHandsBroadcastToMessagingService() {
        Intent broadcast = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("sinch", "call-1");
        // GCM delivers its pushes as an ordered broadcast.
        app.registerReceiver(new GcmBroadcastReceiver(), new IntentFilter(broadcast.getAction()), Context.RECEIVER_EXPORTED);
        app.sendOrderedBroadcast(broadcast, null);
        AppTestSupport.idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MessagingService.class.getName(), service.getComponent().getClassName());
        assertEquals("call-1", service.getStringExtra("sinch"));
    }

    private static HashMap<String, String> push(String key, String value) {
        HashMap<String, String> data = new HashMap<>();
        data.put(key, value);
        return data;
    }

    private void setImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.importance = importance;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(info));
    }
}
