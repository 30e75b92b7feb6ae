/*
 * Unity player activity that passes its lifecycle, result, permission and touch callbacks to the
 * YDSDK and YDUniAdSDK singletons, and plays background music from an asset. onCreate starts both
 * SDKs. A worker thread then polls a stored value for up to 12 seconds and, either way, finishes
 * SDK setup on the UI thread. The static player and first flag are shared by all instances:
 * checkBgMusic sets first, onResume plays music only when it is set, and onPause and onStop
 * release the player so the next resume builds a new one.
 */
package com.dornelia.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.decrypt_string;
import com.google.android.gms.AdManager;
import com.google.android.gms.Docking;
import com.tendcloud.tenddata.y1;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.Consts;
import com.unity3d.player.UnityPlayerActivity;
import com.ydtx.rhsdk.IYDActivitySDKListener;
import com.ydtx.rhsdk.YDSDK;
import com.ydtx.rhsdk.plugin.YDUser;
import com.ydtx.rhsdk.utils.SimplePreference;
import com.ydtx.rhsdk.verify.URealNameInfo;
import com.ydtx.rhsdk.verify.UToken;

import java.io.IOException;

public class MainActivity extends UnityPlayerActivity {


    /**
     * One MediaPlayer shared by every instance; null means no player is allocated.
     */
    private static MediaPlayer player = null;

    /**
     * Only ever set to true, by checkBgMusic, and nothing here resets it; onResume uses it to
     * decide whether music plays.
     */
    static boolean first = false;


    protected void onCreate(Bundle savedInstanceState) {
        // Must be requested before super.onCreate installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Docking.fromActivityOnCreate(this);
        // Reads the music preference before onResume runs, because onResume checks the flag it
        // sets.
        checkBgMusic(this);

        // The listener is registered before the SDK calls below, so it is already in place when
        // they run.
        setYDRHSDKListener();
        YDSDK.getInstance().onCreate();
        YDUniAdSDK.getInstance().onCreate();

        String tag = decrypt_string.decrypt(new int[]{15275, 254, 229, 226, 234, 239, 248, 239, 224});
        // A non-null bundle means the activity is being recreated. In that case -1 is stored under
        // Consts.KEY_IS_OK and the ad SDK is re-initialized with this activity.
        if (savedInstanceState != null) {
            Log.e(tag, decrypt_string.decrypt(new int[]{31513, 9290, 10580, 7478, 33795, 2018, 1478, 12055, 10473, 11719, 7727, 12055, 60116, 12086, 62658, 10876, 91, 88, 122, 109, 112, 111, 112, 109, 96}));
            SimplePreference.putInt(Consts.KEY_IS_OK, -1, YDSDK.getInstance().getApplication());
            YDUniAdSDK.getInstance().reInit(this);
        } else {
            Log.e(tag, decrypt_string.decrypt(new int[]{54696, 35579, 34789, 45959, 10930, 48843, 35728, 47337, 44963, 23155, 33997, 234, 233, 203, 220, 193, 222, 193, 220, 209}));
        }

        new Thread(new Runnable() {
            public void run() {
                boolean isOk = false;
                int waited = 0;

                // Poll the stored state every 500 ms for up to 12 seconds
                while (true) {
                    if (waited >= 12000) {
                        break;
                    }

                    Application context = YDSDK.getInstance().getApplication();
                    // A missing value reads as the default 1, which counts as ready, so the loop
                    // waits only when some other value is stored. It makes at most 24 reads, each
                    // followed by a 500 ms sleep, before the 12000 ms check ends it.
                    int state = SimplePreference.getInt(decrypt_string.decrypt(new int[]{4529, 196, 223, 216, 208, 213, 238, 216, 194, 238, 222, 218}), 1, context);
                    if (state == 1) {
                        isOk = true;
                        break;
                    }

                    try {
                        Thread.sleep(500);
                        waited += 500;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt ends polling early and counts as not ready.
                        break;
                    }
                }

                // An effectively final copy is needed because the anonymous Runnable cannot
                // capture isOk, which is reassigned.
                boolean finalIsOk = isOk;

                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (finalIsOk) {
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                        } else {
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                            y1.a(TDEventContans.TD_EVENT_REQUEST_AD_CONFIG, decrypt_string.decrypt(new int[]{60351, 204, 219, 212, 48481, 26556, 26170, 36425}), decrypt_string.decrypt(new int[]{15903}));
                        }
                    }
                });

            }
        }).start();
    }

    private void setYDRHSDKListener() {
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            public void onAuthResult(final UToken uToken) {
            }

            @Override
            public void onCancelQuitResult() {

            }

            @Override
            public void onLoginResult(String s) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onRealNameResult(URealNameInfo uRealNameInfo) {

            }

            // Handles only codes 4 and 5 and ignores all others. Code 4 reports status 1 with a
            // fixed message, and code 5 reports status 0 with the SDK's message s. An exception
            // from the report is printed, not rethrown.
            public void onResult(final int i, String s) {
                String tag = decrypt_string.decrypt(new int[]{36104, 100, 103, 111, 97, 102, 87, 122, 109, 123, 125, 100, 124});
                switch (i) {
                    case 4:
                        try {
                            AdManager.getInstance().doLoginReport(tag, 1, decrypt_string.decrypt(new int[]{34068, 62319, 55873, 59140, 55179}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try {
                            AdManager.getInstance().doLoginReport(tag, 0, s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onSureQuitResult() {

            }

            @Override
            public void onSwitchAccount() {
            }

            @Override
            public void onSwitchAccount(String s) {

            }
        });
    }


    protected void onResume() {
        super.onResume();
        YDSDK.getInstance().onResume();
        YDUniAdSDK.getInstance().onResume();

        if (MainActivity.first) {
            startMusic(this);
        }
    }


    protected void onPause() {
        super.onPause();
        YDSDK.getInstance().onPause();
        YDUniAdSDK.getInstance().onPause();
        // Releases the player so audio stops whenever the activity leaves the foreground; any
        // exception is swallowed.
        try {
            if (MainActivity.player != null) {
                MainActivity.player.reset();
                MainActivity.player.release();
                MainActivity.player = null;
            }
        } catch (Exception e) {
        }
    }


    protected void onStop() {
        super.onStop();
        YDSDK.getInstance().onStop();
        YDUniAdSDK.getInstance().onStop();

        // onPause runs before this, so the player is normally already null here.
        try {
            if (MainActivity.player != null) {
                MainActivity.player.reset();
                MainActivity.player.release();
                MainActivity.player = null;
            }
        } catch (Exception e) {
        }
    }


    protected void onStart() {
        super.onStart();
        YDSDK.getInstance().onStart();
        YDUniAdSDK.getInstance().onStart();
    }


    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDSDK.getInstance().onNewIntent(intent);
    }


    protected void onDestroy() {
        super.onDestroy();
        YDSDK.getInstance().onDestroy();
        YDUniAdSDK.getInstance().onDestory();
    }


    protected void onRestart() {
        super.onRestart();
        YDSDK.getInstance().onRestart();
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }


    /**
     * Android calls this for key, touch and trackball input, so key presses also reach
     * onScreenTouchEvent.
     */
    public void onUserInteraction() {
        super.onUserInteraction();
        YDUniAdSDK.getInstance().onScreenTouchEvent();
    }


    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events also count as screen touches. Every event, moves included, is then passed
        // with its coordinates to onScreenTouchEventXY before normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            YDUniAdSDK.getInstance().onScreenTouchEvent();
        }

        YDUniAdSDK.getInstance().onScreenTouchEventXY(ev);
        return super.dispatchTouchEvent(ev);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back asks the SDK to run exit on its main thread. Returning false reports every key
        // press as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                public void run() {
                    MainActivity.this.exit();
                }
            });
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    public void exit() {
        // The exit flow runs only if YDUser reports support for the named feature; otherwise back
        // has no effect here.
        if (YDUser.getInstance().isSupport(decrypt_string.decrypt(new int[]{34900, 49, 44, 61, 32}))) {
            YDUser.getInstance().exit();
        }
    }

    /**
     * Builds a new player from the asset and plays it once, with no completion listener.
     */
    public void prepareMusic() {
        MainActivity.player = new MediaPlayer();
        AssetManager am = getAssets();
        MainActivity.assetManager = am;
        String BGMusicName = decrypt_string.decrypt(new int[]{38069, 212, 212, 155, 216, 197, 134});
        try {
            AssetFileDescriptor fileDescriptor = am.openFd(BGMusicName);
            // Asset files sit inside the package, so the descriptor's start offset and length
            // select the file's bytes. The descriptor can be closed once setDataSource has read
            // them.
            MainActivity.player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            // prepare blocks until the player is ready; an IOException is printed and playback
            // does not start.
            MainActivity.player.prepare();
            MainActivity.player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static AssetManager assetManager;

    /**
     * Releases and nulls the shared player, so the next startMusic builds a new one; does nothing
     * when no player exists.
     */
    public static void stopMusic(Context context) {
        if (MainActivity.player != null) {
            MainActivity.player.reset();
            MainActivity.player.release();
            MainActivity.player = null;
        }
    }

    public static void startMusic(Context context) {
        // With no player, a new one is built from the asset; otherwise the existing one resumes
        // with start.
        if (MainActivity.player == null) {
            MainActivity.player = new MediaPlayer();
            AssetManager am = context.getAssets();
            MainActivity.assetManager = am;
            String BGMusicName = decrypt_string.decrypt(new int[]{15628, 109, 109, 34, 97, 124, 63});
            try {
                AssetFileDescriptor fileDescriptor = am.openFd(BGMusicName);
                MainActivity.player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
                MainActivity.player.prepare();
                MainActivity.player.start();
                // The first completion restarts playback and turns on looping. Once looping is on,
                // later passes repeat without calling this listener.
                MainActivity.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        MainActivity.player.start();
                        MainActivity.player.setLooping(true);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            MainActivity.player.start();
        }
    }

    public static void checkBgMusic(Context context) {
        // The file name is the package name plus a fixed suffix, opened with mode 0 (private). The
        // key defaults to false, so music stays off until true has been stored.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + decrypt_string.decrypt(new int[]{64851, 125, 37, 97, 125, 35, 63, 50, 42, 54, 33, 35, 33, 54, 53, 32}), 0);
        if (preferences.getBoolean(decrypt_string.decrypt(new int[]{53435, 217, 220, 214, 206, 200, 210, 216}), false)) {
            MainActivity.first = true;
        }
    }

}
