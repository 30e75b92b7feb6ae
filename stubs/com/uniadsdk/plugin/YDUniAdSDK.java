/*
 * Stand-in for the ad SDK. No ad network is here: an ad answers as one watched to its end (shown,
 * rewarded, closed), while noFill is set as one that failed to load, and while closedEarly is set
 * as one the user closed before its end (shown, skipped, closed). The other calls are logged.
 */
package com.uniadsdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.uniadsdk.bx.IAdListener;

public class YDUniAdSDK {
    private static final String TAG = "YDUniAdSDK";
    private static final YDUniAdSDK INSTANCE = new YDUniAdSDK();

    /** When set, every ad fails to load. A run may set it. */
    public static boolean noFill = false;

    /** When set, the user closes every ad before its end, with no reward. A run may set it. */
    public static boolean closedEarly = false;

    private Context context;

    public static YDUniAdSDK getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        Log.i(TAG, "setContext " + context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void showAdByScene(Context context, String scene, IAdListener listener) {
        Log.i(TAG, "showAdByScene " + scene + (noFill ? " no fill" : closedEarly ? " closed early" : ""));
        if (noFill) {
            listener.onFailed(-1, "no fill");
            return;
        }
        listener.onShow();
        if (closedEarly) {
            listener.onSkip();
        } else {
            listener.onReward(scene, 1);
        }
        listener.onClosed();
    }

    public void delayShowAdByScene(final Context context, final String scene, long delay, final IAdListener listener) {
        Log.i(TAG, "delayShowAdByScene " + scene + " " + delay);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdByScene(context, scene, listener);
            }
        }, delay);
    }

    public void reInit(Activity activity) {
        Log.i(TAG, "reInit " + activity);
    }

    public void showFloatingView(Activity activity) {
        Log.i(TAG, "showFloatingView " + activity);
    }

    public void onCreate() {
        Log.i(TAG, "onCreate");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestory() {
        Log.i(TAG, "onDestory");
    }

    public void onScreenTouchEvent() {
        Log.i(TAG, "onScreenTouchEvent");
    }

    public void onScreenTouchEventXY(MotionEvent event) {
        Log.i(TAG, "onScreenTouchEventXY " + event.getX() + " " + event.getY());
    }
}
