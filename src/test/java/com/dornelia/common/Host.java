package com.dornelia.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that tests and the start share: running the main looper until work posted from
 * another thread has arrived, and reading what the stand-ins logged.
 */
public class Host {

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
