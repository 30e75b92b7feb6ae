/*
 * Stand-in for the sign-in and channel SDK's user plugin: it supports every feature, and its exit
 * finishes the activity that YDSDK.init kept.
 */
package com.ydtx.rhsdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.ydtx.rhsdk.YDSDK;

public class YDUser {
    private static final String TAG = "YDUser";
    private static final YDUser INSTANCE = new YDUser();

    public static YDUser getInstance() {
        return INSTANCE;
    }

    public boolean isSupport(String feature) {
        return true;
    }

    public void exit() {
        Activity activity = YDSDK.getInstance().getActivity();
        Log.i(TAG, "exit " + activity);
        if (activity != null) {
            activity.finish();
        }
    }
}
