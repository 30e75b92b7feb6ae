/*
 * Stand-in for the analytics SDK and its user config: events are logged, the user id is made once
 * a run, and the blacklist answer is a setting that a run may change.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.UUID;

public class y1 {
    private static final String TAG = "y1";
    private static String userId;

    /** Whether this user is on the blacklist. A run may set it. */
    public static boolean blackListUser = false;

    public static void a(String event, String label, String value) {
        Log.i(TAG, "a " + event + " " + label + " " + value);
    }

    public static synchronized String u() {
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
        }
        return userId;
    }

    public static boolean v() {
        return blackListUser;
    }
}
