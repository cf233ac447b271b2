// Stand-in for OneSignal's OneSignal (not served here): no push server; the tags sent are kept in
// this process.
package com.onesignal;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {

    private static final Map<String, String> tags = new HashMap<>();

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }
}
