package com.brabedex.android;

import android.app.Application;
import android.content.Context;

import com.common.decrypt_string;

public class BrabeDexApp extends Application {
    static {
        // Loading here, before attachBaseContext, makes Helper's native methods available when
        // Helper.init runs.
        System.loadLibrary(decrypt_string.decrypt(new int[]{0x772E, 0x40, 0x4F, 0x5A, 0x47, 0x58, 0x4B, 0x3, 0x42, 0x47, 0x4C}));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Helper.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

}
