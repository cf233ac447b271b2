/*
 * Runs a bound service that owns at most one call client at a time. Activities bind to it and get
 * the same SinchServiceInterface binder, which forwards calls, call lookups and push data to that
 * client. startClient builds and starts the client only when none exists. The start outcome goes
 * to the single listener set through setStartListener. A failed start or stopClient terminates the
 * client and clears the field, so the next startClient builds a fresh one.
 */
package com.dratelin.bloodbank.videocall;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;

import java.util.Map;

/**
 * Bound service that keeps the call client. Activities reach it through SinchServiceInterface.
 */
public class CallService extends Service {

    // Intent extra key of the call id that the call screen shows.
    public static final String CALL_ID = "CALL_ID";

    /**
     * Created once per service, so every binding gets this same binder and sees the same client.
     */
    private SinchServiceInterface sinchServiceInterface = new SinchServiceInterface();
    private SinchClient sinchClient;
    private StartFailedListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return sinchServiceInterface;
    }

    @Override
    public void onDestroy() {
        // Terminates the client before the service goes away, if one is running.
        stop();
        super.onDestroy();
    }

    private void start(String userName) {
        if (sinchClient == null) {
            // A client already present keeps its user id, so a second start with another name does
            // nothing until stop has run.
            sinchClient = Sinch.getSinchClientBuilder().userId(userName).build();
            sinchClient.addSinchClientListener(new MySinchClientListener());
            // The result of starting is reported later through MySinchClientListener, not returned
            // here.
            sinchClient.start();
        }
    }

    private void stop() {
        if (sinchClient != null) {
            sinchClient.terminate();
            // Clearing the field lets a later start build a new client, and makes isStarted false
            // and getCall and getUserName return null.
            sinchClient = null;
        }
    }

    public class SinchServiceInterface extends Binder {

        public Call callUserAudeo(String userId) {
            // Uses the client directly, so startClient must have built it first.
            return sinchClient.getCallClient().callUser(userId);
        }

        public Call getCall(String callId) {
            return sinchClient != null ? sinchClient.getCallClient().getCall(callId) : null;
        }

        public String getUserName() {
            return sinchClient != null ? sinchClient.getLocalUserId() : null;
        }

        public boolean isStarted() {
            return sinchClient != null && sinchClient.isStarted();
        }

        public void startClient(String userName) {
            start(userName);
        }

        public void stopClient() {
            stop();
        }

        /** Hands a push's data to the client, which turns a call push into the incoming call. */
        public void relayRemotePushNotificationPayload(Map<String, String> payload) {
            // Also needs a client built by startClient beforehand.
            sinchClient.relayRemotePushNotificationPayload(payload);
        }

        public void setStartListener(StartFailedListener listener) {
            // Only one listener is kept, and each call replaces it; set it before startClient to
            // hear that start's outcome.
            CallService.this.listener = listener;
        }
    }

    public interface StartFailedListener {

        void onStartFailed(SinchError error);

        void onStarted();
    }

    private class MySinchClientListener implements SinchClientListener {

        @Override
        public void onClientStarted(SinchClient client) {
            if (listener != null) {
                listener.onStarted();
            }
        }

        @Override
        public void onClientFailed(SinchClient client, SinchError error) {
            if (listener != null) {
                listener.onStartFailed(error);
            }
            // The listener is told first; the failed client is then dropped, so isStarted turns
            // false and the next startClient starts over.
            sinchClient.terminate();
            sinchClient = null;
        }
    }
}
