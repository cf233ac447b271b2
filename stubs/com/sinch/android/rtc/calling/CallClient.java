// Stand-in for Sinch's CallClient (the Sinch SDK is not served here): places in-process calls,
// each under a new unique id, takes in the incoming calls that relayed pushes describe, and finds
// them again by id.
package com.sinch.android.rtc.calling;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CallClient {

    private final Map<String, Call> calls = new HashMap<>();

    public CallClient() {
    }

    public Call callUser(String userId) {
        Call call = new Call(UUID.randomUUID().toString(), userId);
        calls.put(call.getCallId(), call);
        return call;
    }

    /** A call already known under the id stays as it is. */
    public void addIncomingCall(String callId, String remoteUserId) {
        calls.putIfAbsent(callId, new Call(callId, remoteUserId));
    }

    public Call getCall(String callId) {
        return calls.get(callId);
    }
}
