/*
 * Static wrapper around one InterstitialAd, driven by a Handler with LOAD_AD and SHOW_AD messages.
 * onCreate stores the Activity context, creates the ad with this class as listener and schedules
 * the first load one second later. Callers schedule display with show_ad_delay; one overload also
 * records which_reward, which is reported later when the ad is clicked. A close reloads after 10
 * ms and a message-only failure retries after 10 s.
 */
package com.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.sdk.utils.AdManager;
import com.sdk.utils.MainUtils;
import com.sdk.utils.Parms;

public class InterstitialAD implements IInterstitialAdListener {
    public static Context mContext;
    private static InterstitialAd mInterstitialAd;
    private static final String TAG = "InterstitialAD";

    public static void onCreate(Context context){
        mContext = context;
        init();
    }

    private static void init() {
        try {
            mInterstitialAd = new InterstitialAd((Activity)mContext, Parms.INTERSTITIAL_POS_ID);
            mInterstitialAd.setAdListener(new InterstitialAD());
            // If creation throws, the exception is logged and mInterstitialAd stays null, which
            // load_ad and show_ad then treat as nothing to do.
            load_ad_delay(1000);
        } catch (Exception e){
            MainUtils.showExceptionLog(TAG, e);
        }
    }

    public static void load_ad_delay(long delay_time) {
        // Each call replaces a pending load, so only the latest delay counts.
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
    }

    public static void load_ad() {
        if (null != mInterstitialAd) {
            mInterstitialAd.loadAd();
        }
    }

    public static void show_ad_delay(long delay_time) {
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
    }

    public static void show_ad_delay(int video_ad_type, long delay_time) {
        // The value starts at -1 and is kept for later clicks until this overload is called again.
        which_reward = video_ad_type;
        show_ad_delay(delay_time);
    }

    public static void show_ad() {
        if (null != mInterstitialAd) {
            // Nothing here checks that a load finished; the result arrives through onAdShow or a
            // failure callback.
            mInterstitialAd.showAd();
        }
        MainUtils.show_log(TAG, "show_ad");
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onDestroy() {
        if (null != mInterstitialAd) {
            mInterstitialAd.destroyAd();
            // Nulling the field turns later load and show calls into no-ops until onCreate runs
            // again.
            mInterstitialAd = null;
        }
    }

    private static final int LOAD_AD = 1;
    private static final int SHOW_AD = 0;
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SHOW_AD:
                    show_ad();
                    break;
                case LOAD_AD:
                    load_ad();
                    break;
            }
        }
    };

    @Override
    public void onAdReady() {
        MainUtils.show_log(TAG, "onAdReady ....");
    }

    @Override
    public void onAdClose() {
        AdManager.onInterAdClose(0);
        // Reloads almost at once, so the next show has a fresh ad.
        load_ad_delay(10);
    }

    @Override
    public void onAdShow() {
        AdManager.onInterAdShow(0);
    }

    private static int which_reward = -1;

    @Override
    public void onAdFailed(String errMsg) {
        MainUtils.show_log(TAG, "onAdFailed ===> " + errMsg);
        load_ad_delay(10000);
    }

    @Override
    public void onAdFailed(int errCode, String errMsg) {

    }

    @Override
    public void onAdClick() {
        AdManager.onInterAdClick(which_reward);
    }
}
