/*
 * Static controller for one banner ad overlaid on the activity's decor view. onCreate stores the
 * Activity context and builds a FrameLayout container sized to the screen's shorter side, placed
 * from Parms at the top or bottom and to the left, centre or right. It then creates the BannerAd,
 * loads it at once and hides the container. Every show, hide, load and readiness check goes
 * through one Handler, and each send first removes pending messages of the same kind. A load
 * clears is_banner_ready and rechecks two seconds later until a callback sets it true; a close
 * schedules the next load after BANNER_SHOW_INTERVAL.
 */
package com.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.sdk.utils.AdManager;
import com.sdk.utils.MainUtils;
import com.sdk.utils.Parms;

import java.util.HashSet;

public class BannerAD implements IBannerAdListener {
    /**
     * Must be an Activity, because init and bannerLayout cast it.
     */
    private static Context mContext;
    private static BannerAd mBannerAd;
    private static final String ADTAG = "BannerAD";

    public static void onCreate(Context context){
        mContext = context;
        init();
    }
    public static void onResume() {

    }

    public static void onPause() {

    }

    public static void onDestroy() {
        // Relies on onCreate having run, since mBannerAd is only assigned in init.
        mBannerAd.destroyAd();
    }

    private static void init(){
        bannerLayout();
        mBannerAd = new BannerAd((Activity)mContext, Parms.BANNER_POS_ID);
        mBannerAd.setAdListener(new BannerAD());
        View adView = mBannerAd.getAdView();
        // The ad view goes into mAdContainer with ban_par; the container itself was attached to
        // the decor view by bannerLayout.
        if (adView != null) {
            mAdContainer.addView(adView,ban_par);
        }
        // LOAD_AD with zero delay is queued before HIDE_AD_INVISIBLE. The load runs first and
        // makes the container visible, then the hide sets it to GONE, so the banner stays hidden
        // until show_ad_visible.
        load_ad_delay(0);
        post_hide_ad_invisible();
    }

    /**
     * 延迟加载banner广告
     */
    public static void load_ad_delay(long delay_time){
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD,delay_time);
    }

    /**
     * 加载广告
     */
    private static void load_ad(){
        // Cleared before each request; any callback that sets it true ends the retry chain started
        // below.
        is_banner_ready = false;
        MainUtils.show_log(ADTAG,"banner  load_ad()");
        mBannerAd.loadAd();
        // Two seconds later, check_banner_is_ready calls load_ad again if no callback has arrived,
        // so an unanswered request is retried every 2 s.
        post_check_banner_is_ready(2000);
    }

    /**
     * post判断banner准备状态
     */
    private static void post_check_banner_is_ready(long delay_time){
        mHandler.removeMessages(CHECK_BANNER_READY);
        mHandler.sendEmptyMessageDelayed(CHECK_BANNER_READY,delay_time);
    }

    /**
     * 判断banner准备状态
     */
    private static void check_banner_is_ready(){
        if (!is_banner_ready){
            load_ad();
        }
    }

    /**
     * 隐藏广告
     */
    public static void post_hide_ad_invisible(){
        MainUtils.show_log(ADTAG,"banner  post_hide_ad_invisible()");
        mHandler.removeMessages(HIDE_AD_INVISIBLE);
        // Hiding is immediate and does not cancel a pending SHOW_AD_VISIBLE, so a show queued
        // earlier still applies afterwards.
        mHandler.sendEmptyMessage(HIDE_AD_INVISIBLE);
    }

    /**
     * 显示广告
     */
    public static void show_ad_visible(long delay_time){
        MainUtils.show_log(ADTAG,"banner  show_ad_visible()");
        mHandler.removeMessages(SHOW_AD_VISIBLE);
        mHandler.sendEmptyMessageDelayed(SHOW_AD_VISIBLE,delay_time);
    }

    private static final int HIDE_AD_INVISIBLE = 1;//隐藏广告
    private static final int SHOW_AD_VISIBLE = 2;//显示广告
    private static final int LOAD_AD = 0;//加载广告
    private static final int CHECK_BANNER_READY = 3;
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HIDE_AD_INVISIBLE:
                    mAdContainer.setVisibility(View.GONE);
                    break;
                case SHOW_AD_VISIBLE:
                    mAdContainer.setVisibility(View.VISIBLE);
                    break;
                case LOAD_AD:
                    // A scheduled load also makes the container visible, so each reload, including
                    // the one after onAdClose, shows the banner again.
                    mAdContainer.setVisibility(View.VISIBLE);
                    load_ad();
                    break;
                case CHECK_BANNER_READY:
                    check_banner_is_ready();
                    break;
            }
        }
    };

    private static FrameLayout.LayoutParams ban_par;
    private static FrameLayout mAdContainer;
    private static LayoutParams params;
    private static ViewGroup decorView;

    /**
     * Guards bannerLayout, so a later onCreate reuses the existing container instead of attaching
     * another one.
     */
    private static boolean bannerIsInit = false;

    private static void bannerLayout() {
        if (bannerIsInit) {
            MainUtils.show_log(ADTAG,"横幅布局已经加载还不用重复加载....");
            return;
        }
        bannerIsInit = true;

        mAdContainer = new FrameLayout(mContext);
        MainUtils.show_log(ADTAG,"banner Layout(final Activity activity){");
        decorView =(ViewGroup) ((Activity)mContext).getWindow().getDecorView();

        //广告布局
        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Using the shorter side gives the same width in both orientations; for example, a
        // 2340x1080 screen yields a 1080-wide banner.
        int phone_width = ((Activity)mContext).getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int phone_height = ((Activity)mContext).getWindow().getWindowManager().getDefaultDisplay().getHeight();

        if (phone_height < phone_width){
            params.width = phone_height;
        } else {
            params.width = phone_width;
        }
        params.height = LayoutParams.WRAP_CONTENT;
        // Provisional value, replaced just below by the top or bottom choice.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        ban_par = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        ban_par.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ban_par.width = params.width;


        //banner广告 顶部还是底部
        if (!Parms.BANNER_IN_TOP){
            params.gravity = Gravity.BOTTOM;
            ban_par.gravity = Gravity.BOTTOM;
            MainUtils.show_log(ADTAG,"底部横幅");
        } else {
            params.gravity = Gravity.TOP;
            ban_par.gravity = Gravity.TOP;
            MainUtils.show_log(ADTAG,"顶部横幅");
        }
        //banner广告 显示在哪个位置
        switch (Parms.BANNER_HORIZONTAL_POSITION){
            case 0:
                params.gravity |= Gravity.LEFT;
                ban_par.gravity |= Gravity.LEFT;
                MainUtils.show_log(ADTAG,"横幅在左边");
                break;
            case 1:
                params.gravity |= Gravity.CENTER_HORIZONTAL;
                ban_par.gravity |= Gravity.CENTER_HORIZONTAL;
                MainUtils.show_log(ADTAG,"横幅在中间");
                break;
            case 2:
                params.gravity |= Gravity.RIGHT;
                ban_par.gravity |= Gravity.RIGHT;
                MainUtils.show_log(ADTAG,"横幅在右边");
                break;
        }
        mAdContainer.setLayoutParams(ban_par);
        bannerDecorViewRemoveOrAddView(decorView,mAdContainer,params, true);
    }

    /**
     * Records views this class attached, so removal is attempted only for those; this class only
     * ever calls the add path.
     */
    private static HashSet<View> windowsContainView = new HashSet<>();

    private static void bannerDecorViewRemoveOrAddView(ViewGroup parent, View removeOrAddView,LayoutParams layoutParams, boolean isAddView){
        try {
            if(isAddView){
                parent.addView(removeOrAddView, layoutParams);
                windowsContainView.add(removeOrAddView);
            }else {
                if (windowsContainView.contains(removeOrAddView)) {
                    parent.removeView(removeOrAddView);
                    windowsContainView.remove(removeOrAddView);
                }
            }
        }catch (Exception e){
            MainUtils.showExceptionLog(ADTAG,e);
        }
    }



    private static boolean is_banner_ready = false;//标记banner是否准备完毕
    @Override
    public void onAdReady() {
        is_banner_ready = true;
        MainUtils.show_log(ADTAG, "onAdReady ....");
    }

    @Override
    public void onAdClose() {
        is_banner_ready = false;
        AdManager.onBannerAdClose(0);
        // BANNER_SHOW_INTERVAL is the delay in milliseconds before the next load, and that load
        // also makes the container visible again.
        load_ad_delay(Parms.BANNER_SHOW_INTERVAL);
    }

    @Override
    public void onAdShow() {
        AdManager.onBannerAdShow(0);
    }

    @Override
    public void onAdFailed(String errMsg) {
        // A failure also sets the flag true, which stops the two-second retry; the next attempt is
        // the one scheduled 10 s later.
        is_banner_ready = true;
        MainUtils.show_log(ADTAG, "onAdFailed ===> " + errMsg);
        load_ad_delay(10000);
    }


    @Override
    public void onAdFailed(int errCode, String errMsg) {
        is_banner_ready = true;
        MainUtils.show_log(ADTAG, "onAdFailed ===> " + errMsg);
        load_ad_delay(10000);
    }

    @Override
    public void onAdClick() {
        AdManager.onBannerAdClick(0);
    }
}
