package com.dornelia.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.common.decrypt_string;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that tests and the start share: running the main looper until work posted from
 * another thread has arrived, and reading what the stand-ins logged.
 */
public class Host {
    /** What JavaUnity's reward callbacks send the game, as the Unity stand-in logs it. */
    public static final String REWARD_SUCCESS = "UnitySendMessage "
            + decrypt_string.decrypt(new int[]{0x6BAD, 0xFE, 0xC6, 0xC4, 0xC3, 0xDE, 0xE5, 0xCC, 0xC3, 0xC9, 0xC1, 0xC8, 0xDF})
            + " " + decrypt_string.decrypt(new int[]{0xB0EA, 0xB9, 0x83, 0x84, 0x8D, 0x86, 0x8F, 0x9E, 0x85, 0x84})
            + " " + decrypt_string.decrypt(new int[]{0x9B8F});
    public static final String REWARD_FAILURE = "UnitySendMessage "
            + decrypt_string.decrypt(new int[]{0x1C2D, 0x7E, 0x46, 0x44, 0x43, 0x5E, 0x65, 0x4C, 0x43, 0x49, 0x41, 0x48, 0x5F})
            + " " + decrypt_string.decrypt(new int[]{0x3117, 0x44, 0x7E, 0x79, 0x70, 0x7B, 0x72, 0x63, 0x78, 0x79})
            + " " + decrypt_string.decrypt(new int[]{0xEA59});

    /** Creates, starts and resumes MainActivity, then runs the main looper until its SDK start is done. */
    public static MainActivity launchMainActivity() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilLogged("YDUniAdSDK", "showFloatingView");
        return activity;
    }

    public static Object staticField(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void setStaticField(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until a line containing text is logged under tag, for up to 15 s. */
    public static void idleUntilLogged(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 1500 && !logged(tag, text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static boolean logged(String tag, String text) {
        for (String line : logs(tag)) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** How many lines logged under tag are exactly line. */
    public static long count(String tag, String line) {
        return logs(tag).stream().filter(line::equals).count();
    }

    public static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    public static void printLogs(String... tags) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String tag : tags) {
                if (tag.equals(item.tag) && item.type >= Log.INFO) {
                    System.out.println("  log " + item.tag + ": " + item.msg);
                }
            }
        }
    }
}
