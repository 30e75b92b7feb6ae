/*
 * Drives UnityGameActivity under Robolectric, advancing the main looper's clock by hand. It covers
 * the splash image picked by orientation and the ways it is removed, which commands posted to the
 * activity's handler reach the game, the static reward callbacks, and the static music player.
 * setUp clears the static first flag and gives every media source a fake entry, and tearDown stops
 * the music so the static player never carries into the next test.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.dornelia.common.Host;
import com.ydtx.rhsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {
    @Before
    public void setUp() {
        UnityGameActivity.first = false;
        // Robolectric's MediaPlayer can't prepare a source it has no info for. Here every source
        // reports 1000 ms of media and no preparation delay, so playback starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        UnityGameActivity.stopMusic(null);
    }

    private static MediaPlayer player() throws Exception {
        // Reads the static player field by reflection; null means no music is running.
        return (MediaPlayer) Host.staticField(UnityGameActivity.class, "player");
    }

    private static void idleFor(long ms) {
        // Runs everything due on the paused main looper within the next ms, so delayed work can be
        // timed to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void send(UnityGameActivity activity, String command) {
        // Sends the command as the message object under HANDLER_MSG_CALLJAVA, then idles so it is
        // handled before the test checks.
        activity.handler.obtainMessage(UnityGameActivity.HANDLER_MSG_CALLJAVA, command).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void portraitSplashCoversThePlayerUntil3000msUnlessPaused() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityGameActivity activity = controller.get();
        assertEquals(R.drawable.tt_appdownloader_ad_detail_download_progress,
                shadowOf(activity.imageView.getDrawable()).getCreatedFromResId());
        assertNotNull(activity.imageView.getParent());
        idleFor(2900);
        assertNotNull(activity.imageView.getParent());

        // Even 5000 ms while paused leave the splash in place. After resume it needs a fresh 3000
        // ms (2900, then 100 more), so the removal timer starts again on resume instead of
        // carrying on.
        controller.pause();
        idleFor(5000);
        assertNotNull(activity.imageView.getParent());
        controller.resume();
        idleFor(2900);
        assertNotNull(activity.imageView.getParent());
        idleFor(100);
        assertNull(activity.imageView.getParent());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashClosesOnCloseLoading() {
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        assertEquals(R.drawable.tt_appdownloader_action_new_bg,
                shadowOf(activity.imageView.getDrawable()).getCreatedFromResId());
        // In landscape, loadingFinished alone leaves the splash; only closeLoading removes it.
        send(activity, "loadingFinished");
        assertNotNull(activity.imageView.getParent());
        send(activity, "closeLoading");
        assertNull(activity.imageView.getParent());
    }

    @Test
    public void namedCommandsAreIgnoredAndOthersReachTheGameAsAReward() {
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        // These four commands are taken in silently: they send nothing to the game and log
        // nothing.
        for (String command : new String[]{"loadingFinished", "laodNewBanner", "jsonData", "cut"}) {
            send(activity, command);
        }
        assertFalse(Host.logged("UnityPlayer", "UnitySendMessage"));
        assertTrue(Host.logs("Logger").isEmpty());

        // Any other command is logged under Logger and makes the game receive the success reward
        // message exactly once.
        send(activity, "levelDone");
        assertEquals(1, Host.count("UnityPlayer", Host.REWARD_SUCCESS));
        assertTrue(Host.logs("Logger").get(0).contains("levelDone"));
    }

    @Test
    public void rewardCallbacksTellTheGame() {
        // The callbacks are static and need no activity; their messages appear in the order
        // called.
        JavaUnity.RewardCallBackSeccess();
        JavaUnity.RewardCallBackFail();
        assertEquals(Host.REWARD_SUCCESS, Host.logs("UnityPlayer").get(0));
        assertEquals(Host.REWARD_FAILURE, Host.logs("UnityPlayer").get(1));
    }

    @Test
    public void musicStartsOnResumeWhenFirstAndStopsOnPause() throws Exception {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        // With first false, setup's resume starts no music.
        assertNull(player());
        controller.pause();
        // Setting first before the next resume makes onResume start the player.
        UnityGameActivity.first = true;
        controller.resume();
        MediaPlayer player = player();
        assertTrue(player.isPlaying());
        // A second start while music plays keeps the same player instead of making a new one.
        UnityGameActivity.startMusic(controller.get());
        assertSame(player, player());
        // Pausing stops the music and clears the static field.
        controller.pause();
        assertNull(player());

        // prepareMusic starts a new player directly, without going through onResume.
        controller.get().prepareMusic();
        assertTrue(player().isPlaying());
        UnityGameActivity.stopMusic(controller.get());
        assertNull(player());
    }
}
