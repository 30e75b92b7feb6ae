/*
 * Launches the app as a launcher would, then dumps view trees and log lines to stdout without
 * asserting anything. The launcher activity is idled until the ad SDK has shown its floating view.
 * The log is then cleared, so the second dump holds only what UnityGameActivity produced. That
 * activity is printed once right after setup and again after 3000 ms of looper time, the delay
 * after which the portrait splash is removed.
 */
package com.dornelia.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabedex.android.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as its host would: Robolectric creates the manifest's application, the launcher
 * activity comes from the MAIN/LAUNCHER intent, then UnityGameActivity from an explicit intent.
 * Prints each one's views and the stand-ins' log lines. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Tags whose lines at INFO or above are printed after each view tree.
     */
    private static final String[] STAND_INS = {"YDSDK", "YDUniAdSDK", "YDUser", "UnityPlayer", "y1", "Logger"};

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // Loads the class named in the resolved activity info, so whichever activity the manifest
        // marks as launcher is the one started.
        Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        Host.idleUntilLogged("YDUniAdSDK", "showFloatingView");
        print(main);

        // Clearing here keeps the launcher's lines out of the game activity's dump.
        ShadowLog.clear();
        Activity game = Robolectric.buildActivity(UnityGameActivity.class, new Intent(main, UnityGameActivity.class))
                .setup().get();
        print(game);
        // Advances the paused main looper's clock by 3000 ms and runs everything due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        System.out.println("after 3000 ms");
        print(game);
    }

    private static void print(Activity activity) {
        System.out.println(activity.getClass().getName());
        printView(activity.getWindow().getDecorView(), "  ");
        Host.printLogs(STAND_INS);
    }

    private static void printView(View view, String indent) {
        // Stays empty unless the view is an ImageView holding a drawable, in which case it names
        // the resource the drawable came from.
        String image = "";
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            image = " showing " + view.getResources().getResourceEntryName(id);
        }
        // One line per view: class, size, "hidden" when not VISIBLE, and the image resource if
        // any.
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden") + image);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses with two more spaces per level, so nesting shows as indentation.
                printView(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
