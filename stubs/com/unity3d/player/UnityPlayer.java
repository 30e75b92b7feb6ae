/*
 * Stand-in for the Unity engine's player view. The engine is not here: the view only holds what
 * the app puts on top of it, and messages to the game are logged.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
    }

    public void addViewToPlayer(View view, boolean focus) {
        Log.i(TAG, "addViewToPlayer " + view + " " + focus);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeViewFromPlayer(View view) {
        Log.i(TAG, "removeViewFromPlayer " + view);
        removeView(view);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
