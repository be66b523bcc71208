package com.sdk.superfun;

import android.app.Activity;

import com.sdk.ads.BannerAD;
import com.sdk.ads.InterstitialAD;

/**
 * The channel's start on the game screen: creates the banner and the interstitial.
 */
public class oppoManager {
    /**
     * Sets up the banner before the interstitial; both get this game activity.
     */
    public static void onCreate(Activity activity) {
        BannerAD.onCreate(activity);
        InterstitialAD.onCreate(activity);
    }
}
