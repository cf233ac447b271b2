// Stand-in for Sinch's CallState (the Sinch SDK is not served here): the states an in-process
// call goes through.
package com.sinch.android.rtc.calling;

public enum CallState {
    INITIATING,
    ENDED
}
