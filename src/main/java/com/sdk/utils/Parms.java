package com.sdk.utils;

/**
 * The app's settings. The keys and ad slot ids are placeholders to be replaced with the channel's
 * own; a splash slot of "0" turns the splash ad off.
 */
public class Parms {
    public static final String Game_Name = "超级游戏";
    public static final String UMENG_KEY = "umeng_app_key";
    /**
     * Also appended directly after the game name in the analytics init (see AppTest).
     */
    public static final String UMENG_CHANNEL = "oppo";
    public static final String TG_KEY = "talkingdata_app_id";

    public static final String APP_ID = "ad_app_id";
    public static final String SPLASH_POS_ID = "splash_pos_id";
    public static final String BANNER_POS_ID = "banner_pos_id";
    public static final String INTERSTITIAL_POS_ID = "interstitial_pos_id";

    /**
     * False puts the banner at the bottom. With position 1, the container gravity is BOTTOM |
     * CENTER_HORIZONTAL.
     */
    public static final boolean BANNER_IN_TOP = false;
    /** 0 left, 1 centre, 2 right. */
    public static final int BANNER_HORIZONTAL_POSITION = 1;
    /** Milliseconds before the next banner after one is closed. */
    public static final long BANNER_SHOW_INTERVAL = 30000;

    /** True while the game is paused; set through MainApi. */
    public static boolean launchPause = false;
}
