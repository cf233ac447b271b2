// Stand-in for Sinch's SinchError (the Sinch SDK is not served here): the reason a client
// failed to start, as its message.
package com.sinch.android.rtc;

public class SinchError {

    private final String message;

    SinchError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
