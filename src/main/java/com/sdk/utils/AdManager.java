/*
 * Turns each ad lifecycle callback into an analytics event: every public on-method passes a fixed
 * event name and the slot type to report. report writes a log line and sends the event through
 * TCAgent, with the type as its label. report hands TCAgent the context stored by onCreate, and
 * that field is null until onCreate runs.
 */
package com.sdk.utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * Reports each ad event to the analytics started in MyApplication, labelled with the slot's type.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static Context mContext;

    public static void onCreate(Context context) {
        // Stores the application context rather than the caller's, so the static field holds no
        // activity.
        mContext = context.getApplicationContext();
    }

    public static void onSplashAdShow(int type) {
        report("splash_ad_show", type);
    }

    public static void onSplashAdClick(int type) {
        report("splash_ad_click", type);
    }

    public static void onBannerAdShow(int type) {
        report("banner_ad_show", type);
    }

    public static void onBannerAdClose(int type) {
        report("banner_ad_close", type);
    }

    public static void onBannerAdClick(int type) {
        report("banner_ad_click", type);
    }

    public static void onInterAdShow(int type) {
        report("inter_ad_show", type);
    }

    public static void onInterAdClose(int type) {
        report("inter_ad_close", type);
    }

    public static void onInterAdClick(int type) {
        report("inter_ad_click", type);
    }

    private static void report(String event, int type) {
        MainUtils.show_log(TAG, event + " type=" + type);
        // The type is sent as text, so type 0 gives the label "0".
        TCAgent.onEvent(mContext, event, String.valueOf(type));
    }
}
