/*
 * Robolectric tests for the static Docking hooks, run against ad, analytics and Unity classes that
 * write log lines instead of doing real work. Each test starts from a fresh MainActivity with the
 * static blacklist, no-fill and closed-early flags cleared. The assertions read three things: the
 * log lines those classes write, the toasts Robolectric records, and the views in the activity's
 * content frame. Work posted to the main looper runs only when a test idles it.
 */
package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.dornelia.common.ArcTextImageView;
import com.dornelia.common.Host;
import com.dornelia.common.MainActivity;
import com.tendcloud.tenddata.y1;
import com.uniadsdk.plugin.YDUniAdSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DockingTest {
    private MainActivity activity;

    /**
     * The three flags are static and outlive a test, so they are cleared before each launch; a
     * blacklist left on would move the panda and flip time readiness in later tests.
     */
    @Before
    public void setUp() throws Exception {
        y1.blackListUser = false;
        YDUniAdSDK.noFill = false;
        YDUniAdSDK.closedEarly = false;
        activity = Host.launchMainActivity();
    }

    @Test
    public void eachAdHookAsksForItsOwnSceneAndARewardReachesTheGame() {
        Runnable[] hooks = {Docking::LevelLoader_IncreasePassedLevelCount, Docking::CanvasSwitcher_SwitchToCanvas,
                Docking::SkinsButton_Load, Docking::TapToPlayButton_Play, Docking::WinCanvasHandler_Next,
                Docking::WinCanvasHandler_MainMenu, Docking::DeathCanvasHandler_Restart,
                Docking::DeathCanvasHandler_MainMenu, Docking::OpenWorldButton_Press,
                Docking::PlayerAnimationHandler_OnDeathHandler, Docking::CanvasInstantiator_Spawn,
                Docking::AdPopUpSpawner_Spawn, Docking::ShowRewardVideo};
        Docking.LevelLoader_Start();
        for (Runnable hook : hooks) {
            hook.run();
        }
        // Idling runs whatever the hooks posted, so every ad and game log line exists before the
        // counts below.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = Host.logs("YDUniAdSDK").stream().filter(l -> l.startsWith("showAdByScene")).toList();
        // A set is used so the count matches the hook count only when each of the 13 hooks showed
        // a distinct scene; two hooks sharing a scene would give 12.
        assertEquals(hooks.length, new HashSet<>(shown).size());
        // With the ad answering as watched to the end, each hook must send exactly one message to
        // the game.
        assertEquals(hooks.length, Host.logs("UnityPlayer").size());
    }

    @Test
    public void purchaseHooksShowAToast() {
        Docking.HealthUpgradeButton_Buy();
        Docking.DamageUpgradeButton_Buy();
        Docking.SkinGroupShopPanelHandler_Buy();
        Docking.ShopPanelHandler_Buy();
        assertEquals(4, ShadowToast.shownToastCount());
        // The expected text goes through the same decoder the app uses, and only the latest of the
        // four toasts is compared.
        assertEquals(decrypt_string.decrypt(new int[]{46249, 13830, 50926, 14618, 60854, 59354, 59206, 14724, 64217,
                136}), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.logs("YDUniAdSDK").stream().noneMatch(l -> l.startsWith("showAdByScene")));
    }

    @Test
    public void delayedAdShowsAfterItsDelayAndTellsTheGameNothing() {
        Docking.delayShowAdByScene("later", 500);
        assertTrue(Host.logged("YDUniAdSDK", "delayShowAdByScene later 500"));
        // At 499 ms the 500 ms post is still pending; the extra millisecond reaches the delay and
        // runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertFalse(Host.logged("YDUniAdSDK", "showAdByScene later"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(Host.logged("YDUniAdSDK", "showAdByScene later"));
        // The delayed path sends nothing to the game, unlike the immediate hooks.
        assertTrue(Host.logs("UnityPlayer").isEmpty());
    }

    @Test
    public void blacklistDecidesTimeReadiness() {
        assertFalse(Docking.isBlackListUser());
        assertTrue(Docking.isTimeReady());
        y1.blackListUser = true;
        assertTrue(Docking.isBlackListUser());
        assertFalse(Docking.isTimeReady());
    }

    /**
     * Scans only direct children of the content frame, fails if it finds a second ArcTextImageView
     * and returns null if there is none.
     */
    private ArcTextImageView panda() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ArcTextImageView panda = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ArcTextImageView) {
                assertNull("one panda only", panda);
                panda = (ArcTextImageView) content.getChildAt(i);
            }
        }
        return panda;
    }

    @Test
    public void toShieldgoShowsThePandaOncePerBlacklistState() throws Exception {
        // y1.u makes the id once per run, so this value matches what Docking reads.
        String uid = y1.u();
        Docking.toShieldgo();
        shadowOf(Looper.getMainLooper()).idle();
        ArcTextImageView panda = panda();
        assertEquals(Docking.getLast12To4Chars(uid) + decrypt_string.decrypt(new int[]{49791}), panda.getArcText());
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, ((FrameLayout.LayoutParams) panda.getLayoutParams()).gravity);

        // The marker text reveals whether a later call rebuilds the view's text.
        panda.setArcText("redrawn?");
        Docking.toShieldgo();
        y1.blackListUser = true;
        Docking.toShieldgo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, ((FrameLayout.LayoutParams) panda().getLayoutParams()).gravity);
        // The text is unchanged, so the blacklist change moved the existing view rather than
        // making a new one.
        assertEquals("redrawn?", panda.getArcText());

        panda.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(Docking.getLast12Chars(uid)));

        // The blacklist is still set, so the panda in the new activity starts on the right.
        activity = Host.launchMainActivity();
        Docking.toShieldgo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, ((FrameLayout.LayoutParams) panda().getLayoutParams()).gravity);
    }

    @Test
    public void lastCharsFollowTheLengthBranches() {
        assertEquals(decrypt_string.decrypt(new int[]{53709}), Docking.getLast12Chars(null));
        // Twelve characters come back whole; fourteen drop the first two.
        assertEquals("abcdefghijkl", Docking.getLast12Chars("abcdefghijkl"));
        assertEquals("cdefghijklmn", Docking.getLast12Chars("abcdefghijklmn"));

        assertEquals(decrypt_string.decrypt(new int[]{45312}), Docking.getLast12To4Chars(null));
        // Seven characters come back whole; ten give the last eight; sixteen give the
        // twelfth-from-last up to just before the last four.
        assertEquals("abcdefg", Docking.getLast12To4Chars("abcdefg"));
        assertEquals("cdefghij", Docking.getLast12To4Chars("abcdefghij"));
        assertEquals("efghijkl", Docking.getLast12To4Chars("abcdefghijklmnop"));
    }
}
