// Stand-in for Sinch's SinchClient (the Sinch SDK is not served here): an in-process client
// registered under a user id. start() reports, on the main looper, started to its listeners, or
// failed when the user id is empty; terminate() stops it. Its CallClient places the calls, and
// a relayed call push becomes the incoming call it describes: its id under "sinch", its caller's
// user id under "caller".
package com.sinch.android.rtc;

import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.calling.CallClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SinchClient {

    private final String userId;
    private final CallClient callClient;
    private final List<SinchClientListener> listeners = new ArrayList<>();
    private boolean started;

    SinchClient(String userId) {
        this.userId = userId;
        this.callClient = new CallClient();
    }

    public void addSinchClientListener(SinchClientListener listener) {
        listeners.add(listener);
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId.isEmpty()) {
                    SinchError error = new SinchError("No user id to start the client under");
                    for (SinchClientListener listener : new ArrayList<>(listeners)) {
                        listener.onClientFailed(SinchClient.this, error);
                    }
                    return;
                }
                started = true;
                for (SinchClientListener listener : new ArrayList<>(listeners)) {
                    listener.onClientStarted(SinchClient.this);
                }
            }
        });
    }

    public void terminate() {
        started = false;
        listeners.clear();
    }

    public boolean isStarted() {
        return started;
    }

    public String getLocalUserId() {
        return userId;
    }

    public CallClient getCallClient() {
        return callClient;
    }

    public void relayRemotePushNotificationPayload(Map<String, String> payload) {
        if (SinchHelpers.isSinchPushPayload(payload)) {
            callClient.addIncomingCall(payload.get("sinch"), payload.get("caller"));
        }
    }
}
