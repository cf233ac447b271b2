// Stand-in for Sinch's Call (the Sinch SDK is not served here): an in-process call with a unique
// id and the remote user's id; it is initiating until hung up, then ended.
package com.sinch.android.rtc.calling;

public class Call {

    private final String callId;
    private final String remoteUserId;
    private CallState state = CallState.INITIATING;

    Call(String callId, String remoteUserId) {
        this.callId = callId;
        this.remoteUserId = remoteUserId;
    }

    public String getCallId() {
        return callId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public CallState getState() {
        return state;
    }

    public void hangup() {
        state = CallState.ENDED;
    }
}
