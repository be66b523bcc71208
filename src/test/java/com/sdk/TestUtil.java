/*
 * Helpers shared by the tests. idle advances the main looper by virtual time so delayed posts run.
 * logs counts exact log lines under one tag. byText finds the first view showing a text. grantAll
 * grants the four permissions the splash asks for.
 */
package com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

/** Shared steps of the tests: the clock, the log the stand-ins write to, and views by text. */
public final class TestUtil {
    public static void idle(long ms) {
        // Runs every task due within ms of virtual time; idle(0) runs only tasks that are already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static int logs(String tag, String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Exact match, not substring: a message with any extra text is not counted.
            if (item.msg.equals(msg)) {
                count++;
            }
        }
        return count;
    }

    public static View byText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns null when nothing matches; findViewsWithText matches contained text without
        // regard to case.
        return found.isEmpty() ? null : found.get(0);
    }

    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
