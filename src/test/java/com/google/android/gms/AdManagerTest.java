/*
 * Exercises AdManager.showAdByScene on a freshly launched MainActivity, steering the ad SDK
 * through the static noFill and closedEarly flags and through y1.blackListUser. The tests then
 * check the toast, countdown dialog and Unity reward messages that follow. setUp resets every flag
 * and the AdManager singleton before launching, so each test starts from the same state whatever
 * ran before. The last test drives SafeCount3Dialog directly.
 */
package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.decrypt_string;
import com.dornelia.common.Host;
import com.dornelia.common.MainActivity;
import com.tendcloud.tenddata.y1;
import com.uniadsdk.plugin.YDUniAdSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    // The reward scene as each branch of AdManager spells it (see JOBS.md: decrypt_string decodes nothing).
    private static final String TOAST_SCENE = decrypt_string.decrypt(new int[]{38931, 80, 95, 82, 90, 94, 76, 65, 86, 68,
            82, 65, 87});
    private static final String DIALOG_SCENE = decrypt_string.decrypt(new int[]{51272, 11, 4, 9, 1, 5, 23, 26, 13, 31, 9,
            26, 12});
    private static final String FAILED_SCENE = decrypt_string.decrypt(new int[]{54315, 104, 103, 106, 98, 102, 116, 121,
            110, 124, 106, 121, 111});
    private static final String SHOW_SCENE = decrypt_string.decrypt(new int[]{37175, 116, 123, 118, 126, 122, 104, 101,
            114, 96, 118, 101, 115});
    private static final String CLOSED_SCENE = decrypt_string.decrypt(new int[]{52031, 124, 115, 126, 118, 114, 96, 109,
            122, 104, 126, 109, 123});

    /**
     * Launched anew for each test; the dialog test uses it as context.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        y1.blackListUser = false;
        YDUniAdSDK.noFill = false;
        YDUniAdSDK.closedEarly = false;
        // Clearing the singleton makes getInstance build a new AdManager for this test.
        Host.setStaticField(AdManager.class, "instance", null);
        activity = Host.launchMainActivity();
    }

    private static void show(String scene) {
        AdManager.getInstance().showAdByScene(scene);
        // Runs work the show posted to the main looper; delayed work stays pending until the clock
        // is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardSceneShowsAToastAndARewardedCloseReportsSuccess() {
        // With a filled ad, this scene shows a toast and asks the SDK for that scene. A rewarded
        // close then sends one success and no failure, with no dialog.
        show(TOAST_SCENE);
        assertEquals(decrypt_string.decrypt(new int[]{12220, 30442, 32013, 29123, 31734, 31951, 29626, 28860, 30327, 146,
                146, 146}), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.logged("YDUniAdSDK", "showAdByScene " + TOAST_SCENE));
        assertEquals(1, Host.count("UnityPlayer", Host.REWARD_SUCCESS));
        assertEquals(0, Host.count("UnityPlayer", Host.REWARD_FAILURE));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void blacklistedUserGetsTheCountdownBeforeTheRewardScene() {
        // Flagging the user makes this scene open a countdown that can't be cancelled.
        y1.blackListUser = true;
        show(DIALOG_SCENE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SafeCount3Dialog);
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void closeWithoutRewardFailsOnlyForTheRewardScene() {
        // A normal close on an unnamed scene still sends success. With closedEarly set, the same
        // scene sends nothing at all.
        show("other");
        assertEquals(1, Host.count("UnityPlayer", Host.REWARD_SUCCESS));
        YDUniAdSDK.closedEarly = true;
        show("other");
        assertEquals(1, Host.logs("UnityPlayer").size());

        // Closing early on this scene sends a failure and opens no dialog.
        show(CLOSED_SCENE);
        assertEquals(1, Host.count("UnityPlayer", Host.REWARD_FAILURE));
        assertNull(ShadowDialog.getLatestDialog());

        y1.blackListUser = true;
        // Flagged as well, the early close sends a second failure and also opens the countdown,
        // while the success count stays at one.
        show(CLOSED_SCENE);
        assertEquals(2, Host.count("UnityPlayer", Host.REWARD_FAILURE));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SafeCount3Dialog);
        assertEquals(1, Host.count("UnityPlayer", Host.REWARD_SUCCESS));
    }

    @Test
    public void rewardSceneFailureReportsAfter800msUnlessAShowComesFirst() {
        YDUniAdSDK.noFill = true;
        // Without a fill, the failure is held back 800 ms: none at 799, exactly one at 800, along
        // with a toast.
        show(FAILED_SCENE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        assertEquals(0, Host.count("UnityPlayer", Host.REWARD_FAILURE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, Host.count("UnityPlayer", Host.REWARD_FAILURE));
        assertEquals(decrypt_string.decrypt(new int[]{31232, 9046, 10417, 63927, 10710, 9474, 9272, 34060, 61943, 13,
                11790, 11149, 61909}), ShadowToast.getTextOfLatestToast());

        // A new no-fill wait starts here, but a successful show within it cancels the pending
        // failure: after 1000 ms there is still one failure and one success.
        show(FAILED_SCENE);
        YDUniAdSDK.noFill = false;
        show(SHOW_SCENE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, Host.count("UnityPlayer", Host.REWARD_FAILURE));
        assertEquals(1, Host.count("UnityPlayer", Host.REWARD_SUCCESS));

        YDUniAdSDK.noFill = true;
        // A no-fill on an unnamed scene never reports failure, even after 1000 ms.
        show("other");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, Host.count("UnityPlayer", Host.REWARD_FAILURE));
    }

    @Test
    public void countdownDialogCountsFromThreeAndClosesItself() {
        SafeCount3Dialog dialog = new SafeCount3Dialog(activity, "wait");
        dialog.show();
        // The layout is the content frame's first child; its child 0 is the message and child 1
        // the count.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        TextView count = (TextView) layout.getChildAt(1);
        assertEquals("wait", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("3", count.getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        // Each second lowers the count by one. At 3000 ms the dialog has closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("1", count.getText().toString());
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(dialog.isShowing());

        SafeCount3Dialog plain = new SafeCount3Dialog(activity);
        plain.show();
        // With no message, the layout holds only the count view.
        assertEquals(1, ((ViewGroup) ((ViewGroup) plain.findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
    }
}
