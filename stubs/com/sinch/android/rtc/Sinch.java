// Stand-in for Sinch's entry point (the Sinch SDK is not served here): hands out the builder of
// an in-process SinchClient.
package com.sinch.android.rtc;

public class Sinch {

    public static SinchClientBuilder getSinchClientBuilder() {
        return new SinchClientBuilder();
    }
}
