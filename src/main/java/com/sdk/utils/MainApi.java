package com.sdk.utils;

import android.app.Activity;

/**
 * Hands the launch context on and keeps the pause flag that RewardUtils reads.
 */
public class MainApi {
    public static void onCreate(Activity activity) {
        RewardUtils.onCreate(activity);
    }

    /**
     * Reward failures wait while the flag is true and go through once resume clears it.
     */
    public static void onPause() {
        Parms.launchPause = true;
    }

    public static void onResume() {
        Parms.launchPause = false;
    }
}
