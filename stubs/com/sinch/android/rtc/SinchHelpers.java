// Stand-in for Sinch's SinchHelpers (the Sinch SDK is not served here): tells a call push from
// other pushes. A call push is one whose data carries the key "sinch" (its value is the call id).
package com.sinch.android.rtc;

import java.util.Map;

public class SinchHelpers {

    public static boolean isSinchPushPayload(Map<String, String> payload) {
        return payload.containsKey("sinch");
    }
}
