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

import com.common.decrypt_string;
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

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {
    private static final String SUCCESS = "UnitySendMessage "
            + decrypt_string.decrypt(new int[]{0x6BAD, 0xFE, 0xC6, 0xC4, 0xC3, 0xDE, 0xE5, 0xCC, 0xC3, 0xC9, 0xC1, 0xC8, 0xDF})
            + " " + decrypt_string.decrypt(new int[]{0xB0EA, 0xB9, 0x83, 0x84, 0x8D, 0x86, 0x8F, 0x9E, 0x85, 0x84})
            + " " + decrypt_string.decrypt(new int[]{0x9B8F});
    private static final String FAILURE = "UnitySendMessage "
            + decrypt_string.decrypt(new int[]{0x1C2D, 0x7E, 0x46, 0x44, 0x43, 0x5E, 0x65, 0x4C, 0x43, 0x49, 0x41, 0x48, 0x5F})
            + " " + decrypt_string.decrypt(new int[]{0x3117, 0x44, 0x7E, 0x79, 0x70, 0x7B, 0x72, 0x63, 0x78, 0x79})
            + " " + decrypt_string.decrypt(new int[]{0xEA59});

    @Before
    public void setUp() {
        UnityGameActivity.first = false;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        UnityGameActivity.stopMusic(null);
    }

    private static MediaPlayer player() throws Exception {
        Field field = UnityGameActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void send(UnityGameActivity activity, String command) {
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
        send(activity, "loadingFinished");
        assertNotNull(activity.imageView.getParent());
        send(activity, "closeLoading");
        assertNull(activity.imageView.getParent());
    }

    @Test
    public void namedCommandsAreIgnoredAndOthersReachTheGameAsAReward() {
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        for (String command : new String[]{"loadingFinished", "laodNewBanner", "jsonData", "cut"}) {
            send(activity, command);
        }
        assertFalse(Host.logged("UnityPlayer", "UnitySendMessage"));
        assertTrue(Host.logs("Logger").isEmpty());

        send(activity, "levelDone");
        assertEquals(1, Host.logs("UnityPlayer").stream().filter(SUCCESS::equals).count());
        assertTrue(Host.logs("Logger").get(0).contains("levelDone"));
    }

    @Test
    public void rewardCallbacksTellTheGame() {
        JavaUnity.RewardCallBackSeccess();
        JavaUnity.RewardCallBackFail();
        assertEquals(SUCCESS, Host.logs("UnityPlayer").get(0));
        assertEquals(FAILURE, Host.logs("UnityPlayer").get(1));
    }

    @Test
    public void musicStartsOnResumeWhenFirstAndStopsOnPause() throws Exception {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        assertNull(player());
        controller.pause();
        UnityGameActivity.first = true;
        controller.resume();
        MediaPlayer player = player();
        assertTrue(player.isPlaying());
        UnityGameActivity.startMusic(controller.get());
        assertSame(player, player());
        controller.pause();
        assertNull(player());

        controller.get().prepareMusic();
        assertTrue(player().isPlaying());
        UnityGameActivity.stopMusic(controller.get());
        assertNull(player());
    }
}
