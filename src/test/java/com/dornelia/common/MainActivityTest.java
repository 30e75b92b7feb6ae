/*
 * Tests the application and MainActivity under Robolectric, mostly by reading what the SDK classes
 * log through Host. The tests cover app start (application class, SDK application, prefs written,
 * Docking context), launcher resolution and SDK start-up, recreation from saved state, forwarding
 * of lifecycle, results, intents and touches, back-key exit, sign-in reports to AdManager, and
 * music gated by a prefs flag. setUp clears the static first flag and supplies fake media info.
 * tearDown stops the music and clears AdManager's singleton, so a subclass one test installs never
 * reaches another.
 */
package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.google.android.gms.AdManager;
import com.google.android.gms.Docking;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.utils.Consts;
import com.unity3d.player.UnityPlayer;
import com.ydtx.rhsdk.YDSDK;
import com.ydtx.rhsdk.utils.SimplePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        MainActivity.first = false;
        // Gives every media source 1000 ms of fake media so MediaPlayer can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        MainActivity.stopMusic(null);
        // Nulling the singleton makes the next getInstance build a fresh AdManager.
        Host.setStaticField(AdManager.class, "instance", null);
    }

    private static MediaPlayer player() throws Exception {
        return (MediaPlayer) Host.staticField(MainActivity.class, "player");
    }

    @Test
    public void appStartLoadsBaseAppAndWritesThePlayerPrefs() throws Exception {
        // This is the manifest's application, created by Robolectric before the test starts.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        assertSame(app, YDSDK.getInstance().getApplication());
        // Each saveUserInfo names its file with its own stored array.
        SharedPreferences ints = app.getSharedPreferences(app.getPackageName() + decrypt_string.decrypt(new int[]{
                0x4AC2, 0xEC, 0xB4, 0xF0, 0xEC, 0xB2, 0xAE, 0xA3, 0xBB, 0xA7, 0xB0, 0xB2, 0xB0, 0xA7, 0xA4, 0xB1}), 0);
        SharedPreferences strings = app.getSharedPreferences(app.getPackageName() + decrypt_string.decrypt(new int[]{
                0x2C5F, 0x71, 0x29, 0x6D, 0x71, 0x2F, 0x33, 0x3E, 0x26, 0x3A, 0x2D, 0x2F, 0x2D, 0x3A, 0x39, 0x2C}), 0);
        // Both values exist before any activity runs, so they are written during application
        // start.
        assertEquals(1, ints.getInt(decrypt_string.decrypt(new int[]{0xE49F}), 0));
        assertEquals(decrypt_string.decrypt(new int[]{0xDA73, 0x11, 0x1C, 0x6, 0x14, 0x1B, 0x7, 0x3D, 0x1C, 0x32,
                        0x17, 0x0}),
                strings.getString(decrypt_string.decrypt(new int[]{0xE859, 0x17, 0x36, 0x18, 0x3D, 0x2A, 0x1B, 0x36,
                        0x2C, 0x3E, 0x31, 0x2D, 0x12, 0x3C, 0x20}), null));
        // Docking holds the application itself as its static context, not an activity.
        assertSame(app, Host.staticField(Docking.class, "mContext"));
    }

    @Test
    public void launcherIntentShowsTheUnityPlayerAndStartsTheSdks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Asks the package manager which activity the manifest marks as launcher.
        String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Both SDKs' onCreate run within setup. The ad SDK's floating view arrives later on the
        // looper, so the test waits for it before checking init.
        assertTrue(Host.logged("YDSDK", "onCreate"));
        assertTrue(Host.logged("YDUniAdSDK", "onCreate"));
        Host.idleUntilLogged("YDUniAdSDK", "showFloatingView");
        // SDK init receives the activity itself, and the ad SDK keeps it as its context.
        assertTrue(Host.logged("YDSDK", "init " + activity));
        assertSame(activity, YDUniAdSDK.getInstance().getContext());
        assertTrue(activity.findViewById(android.R.id.content) instanceof android.view.ViewGroup);
        // The Unity player view is the first child of the content frame.
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                instanceof UnityPlayer);
        // A fresh start with no saved state doesn't reinitialise the ad SDK.
        assertFalse(Host.logged("YDUniAdSDK", "reInit"));
    }

    @Test
    public void recreatedActivityMarksTheAdSdkNotReadyAndReinitialisesIt() {
        // setup(Bundle) hands onCreate a saved state as if the activity were recreated. That sets
        // KEY_IS_OK to -1 and calls reInit with the new activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(new Bundle()).get();
        assertEquals(-1, SimplePreference.getInt(Consts.KEY_IS_OK, 0, RuntimeEnvironment.getApplication()));
        assertTrue(Host.logged("YDUniAdSDK", "reInit " + activity));
    }

    @Test
    public void forwardsLifecycleResultsIntentsAndTouchesToTheSdks() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Called directly with arbitrary codes, which the YDSDK log lines are expected to repeat
        // as given.
        activity.onActivityResult(7, 1, null);
        activity.onRequestPermissionsResult(9, new String[]{"p"}, new int[]{0});
        controller.newIntent(new Intent("next"));
        activity.onUserInteraction();
        long now = SystemClock.uptimeMillis();
        // A move at (3, 4). Together with onUserInteraction, this is expected to log
        // onScreenTouchEvent twice and one XY line with the coordinates.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 3, 4, 0));
        // Drives the rest of the lifecycle so pause, stop, restart and destroy are forwarded too;
        // setup already supplied start and resume.
        controller.pause().stop().restart().destroy();

        assertTrue(Host.logged("YDSDK", "onActivityResult 7 1 null"));
        assertTrue(Host.logged("YDSDK", "onRequestPermissionResult 9 [p] [0]"));
        assertTrue(Host.logged("YDSDK", "onNewIntent Intent { act=next"));
        assertEquals(2, Host.logs("YDUniAdSDK").stream().filter("onScreenTouchEvent"::equals).count());
        assertTrue(Host.logged("YDUniAdSDK", "onScreenTouchEventXY 3.0 4.0"));
        for (String call : new String[]{"onStart", "onResume", "onPause", "onStop"}) {
            assertTrue(call, Host.logged("YDSDK", call) && Host.logged("YDUniAdSDK", call));
        }
        assertTrue(Host.logged("YDSDK", "onRestart"));
        // The ad SDK logs its destroy call as onDestory, so that exact text is matched.
        assertTrue(Host.logged("YDSDK", "onDestroy") && Host.logged("YDUniAdSDK", "onDestory"));
    }

    @Test
    public void backKeyExitsThroughYDUserOnTheMainThread() throws Exception {
        MainActivity activity = Host.launchMainActivity();
        // onKeyDown returns false for both keys. Back doesn't finish the activity at once but
        // posts the exit to the main looper, so isFinishing only turns true after idle, with
        // exactly one YDUser line.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, Host.logs("YDUser").size());
    }

    @Test
    public void signInResultsFourAndFiveAreReportedOthersIgnored() throws Exception {
        final List<String> reports = new ArrayList<>();
        // Swaps in a subclass by reflection that still makes the real report but also records its
        // time and type.
        Host.setStaticField(AdManager.class, "instance", new AdManager() {
            @Override
            public void doLoginReport(String uid, int time, String type) {
                super.doLoginReport(uid, time, type);
                reports.add(time + " " + type);
            }
        });
        Host.launchMainActivity();
        // Result 4 is reported with time 1 and a fixed type, whatever the message. Result 5 is
        // reported with time 0 and the message as its type. Result 6 is not reported.
        YDSDK.getInstance().getSDKListener().onResult(4, "ignored");
        YDSDK.getInstance().getSDKListener().onResult(5, "failed");
        YDSDK.getInstance().getSDKListener().onResult(6, "other");
        assertEquals(2, reports.size());
        assertEquals("1 " + decrypt_string.decrypt(new int[]{34068, 62319, 55873, 59140, 55179}), reports.get(0));
        assertEquals("0 failed", reports.get(1));
    }

    @Test
    public void musicPlaysOnResumeOnlyWhenThePlayerPrefsFlagIsSet() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Without the prefs flag, the first activity starts no music.
        assertNull(player());

        Application app = RuntimeEnvironment.getApplication();
        // Sets the flag in the player prefs file, so the next activity's setup sets first and
        // starts the music.
        app.getSharedPreferences(app.getPackageName() + decrypt_string.decrypt(new int[]{64851, 125, 37, 97, 125, 35,
                63, 50, 42, 54, 33, 35, 33, 54, 53, 32}), 0).edit()
                .putBoolean(decrypt_string.decrypt(new int[]{53435, 217, 220, 214, 206, 200, 210, 216}), true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.first);
        MediaPlayer player = player();
        assertTrue(player.isPlaying());
        controller.pause();
        assertNull(player());
        // END state shows the player was released on pause, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // startMusic accepts the application context, not only an activity.
        MainActivity.startMusic(app);
        assertTrue(player().isPlaying());
        MainActivity.stopMusic(app);
        assertNull(player());
        controller.get().prepareMusic();
        assertTrue(player().isPlaying());
        // Stopping the activity releases the player as well.
        controller.stop();
        assertNull(player());
    }
}
