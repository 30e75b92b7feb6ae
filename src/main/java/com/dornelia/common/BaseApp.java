/*
 * Application subclass that loads a native library when the class is initialized, and forwards the
 * attach and create callbacks to Helper and Docking after the superclass runs.
 */
package com.dornelia.common;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.brabedex.android.Helper;
import com.ydtx.rhsdk.YDApplication;

public class BaseApp extends YDApplication {

    static {
        System.loadLibrary(decrypt_string.decrypt(new int[]{62490, 116, 123, 110, 115, 108, 127, 55, 118, 115, 120}));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Both inits run only after super.attachBaseContext has set up the base context.
        Helper.init(this);
        Docking.fromApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Docking.fromApplicationOnCreate(this);
    }
}
