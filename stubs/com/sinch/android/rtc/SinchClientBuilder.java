// Stand-in for Sinch's SinchClientBuilder (the Sinch SDK is not served here): builds an
// in-process SinchClient for a user id.
package com.sinch.android.rtc;

public class SinchClientBuilder {

    private String userId;

    SinchClientBuilder() {
    }

    public SinchClientBuilder userId(String userId) {
        this.userId = userId;
        return this;
    }

    public SinchClient build() {
        return new SinchClient(userId);
    }
}
