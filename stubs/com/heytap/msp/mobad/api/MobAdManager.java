// Stand-in for the ad SDK's entry point: init only logs the app id it received.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        // Only logs here; the ad SDK's init sets the SDK up.
        Log.i("MobAdManager", "init " + appId);
    }
}
