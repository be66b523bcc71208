/*
 * Before streaming new log lines to stdout, prints the ones already logged. It then steps the main
 * looper in 100 ms ticks until the splash starts another activity, and fails after 100 ticks (10
 * s). open builds and sets up an activity from an intent's component class name through
 * reflection. texts collects each TextView's text in a view tree, depth first, for printing.
 */
package com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The start: plays the host's part under Robolectric. Launches the app as Android does, allows
 * the permission prompt, runs the splash ad, opens the activity the splash asks for and runs 5 s
 * of the game screen, printing each activity and dialog that comes up.
 * Run it alone: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        // Lines logged while the application was created come before the stream is set, so they
        // are printed from the buffer first.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        PermissionsRequest prompt = shadowOf(splash).getLastRequestedPermission();
        // Only when the splash asked for permissions; with nothing missing, this block is skipped.
        if (prompt != null) {
            // A permission request also queues a started activity for the system prompt; taking it
            // off here keeps the loop below from mistaking it for the splash's next screen.
            Intent dialog = shadowOf(app).getNextStartedActivity();
            System.out.println(dialog.getAction() + ": " + Arrays.toString(prompt.requestedPermissions) + " -> allow");
            shadowOf(app).grantPermissions(prompt.requestedPermissions);
            // A zero-filled results array reports every permission as granted, because
            // PERMISSION_GRANTED is 0.
            splash.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[prompt.requestedPermissions.length]);
        }
        Intent next = null;
        // At most 100 ticks of 100 ms, so the splash has up to 10 s of looper time to start the
        // next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            TestUtil.idle(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash asked for no activity");
        }
        open(next);
        TestUtil.idle(1000);
        // Checked one second after the next activity opens, the delay after which
        // SplashActivityTest expects the splash to finish.
        System.out.println("activity " + splash.getClass().getName() + " finishing: " + splash.isFinishing());
        // Four more seconds bring the game screen to 5 s, when GameMainActivityTest expects its
        // privacy dialog to appear.
        TestUtil.idle(4000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()));
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("activity: " + type.getName());
        return activity;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Each TextView adds its text in brackets, for example [拒绝][同意] for the agreement
            // buttons; a ViewGroup adds its children's texts in order.
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
