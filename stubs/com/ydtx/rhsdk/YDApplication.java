/*
 * Stand-in for the sign-in and channel SDK's Application: it makes itself known to YDSDK once
 * its base context is attached.
 */
package com.ydtx.rhsdk;

import android.app.Application;
import android.content.Context;

public class YDApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YDSDK.getInstance().setApplication(this);
    }
}
