// Stand-in for TalkingData's analytics: logs what it received under its own tag.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    private static final String TAG = "TCAgent";
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel);
    }

    /**
     * Installs no crash handler, unlike TalkingData, which then reports uncaught exceptions.
     */
    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "setReportUncaughtExceptions " + report);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }
}
