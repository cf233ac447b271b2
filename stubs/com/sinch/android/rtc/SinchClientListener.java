// Stand-in for Sinch's SinchClientListener (the Sinch SDK is not served here): told when the
// client has started or failed to start.
package com.sinch.android.rtc;

public interface SinchClientListener {

    void onClientStarted(SinchClient client);

    void onClientFailed(SinchClient client, SinchError error);
}
