/*
 * Checks BannerAD and InterstitialAD inside a running GameMainActivity. Load counts come from each
 * class's own log line; shows, closes and clicks come from the analytics event log. Reload delays
 * are pinned by idling just short of the expected time and then up to it.
 */
package com.sdk.ads;

import static com.sdk.TestUtil.idle;
import static com.sdk.TestUtil.logs;
import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.sdk.GameMainActivity;
import com.sdk.utils.Parms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static int bannerLoads() {
        return logs("BannerAD", "banner  load_ad()");
    }

    private static int interstitialLoads() {
        return logs("InterstitialAD", "onAdReady ....");
    }

    @Test
    public void bannerIsHiddenAfterStartShownByTheGameAndReloadedAfterFailureAndClose() throws Exception {
        Robolectric.setupActivity(GameMainActivity.class);
        idle(2000);
        // The container is made once per process, so it is read from the class.
        Field field = BannerAD.class.getDeclaredField("mAdContainer");
        field.setAccessible(true);
        FrameLayout container = (FrameLayout) field.get(null);
        assertEquals(View.GONE, container.getVisibility());
        // Bottom centre follows from BANNER_IN_TOP false and BANNER_HORIZONTAL_POSITION 1.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, logs("TCAgent", "onEvent banner_ad_show 0"));
        BannerAD.show_ad_visible(0);
        // idle(0) runs the posted visibility change.
        idle(0);
        assertEquals(View.VISIBLE, container.getVisibility());

        new BannerAD().onAdFailed(-1, "no fill");
        // Idling 9900 ms and then 100 ms shows a failed banner reloads at 10 s.
        idle(9900);
        assertEquals(1, bannerLoads());
        idle(100);
        assertEquals(2, bannerLoads());

        idle(2000);
        new BannerAD().onAdClose();
        assertEquals(1, logs("TCAgent", "onEvent banner_ad_close 0"));
        // After a close, the next load comes BANNER_SHOW_INTERVAL (30 s) later, and not before.
        idle(Parms.BANNER_SHOW_INTERVAL - 100);
        assertEquals(2, bannerLoads());
        idle(100);
        assertEquals(3, bannerLoads());

        new BannerAD().onAdClick();
        assertEquals(1, logs("TCAgent", "onEvent banner_ad_click 0"));
    }

    @Test
    public void interstitialShowsForTheGameReportsTheClickTypeAndReloadsAfterCloseAndFailure() {
        Robolectric.setupActivity(GameMainActivity.class);
        idle(1000);
        assertEquals(1, interstitialLoads());
        // The click is reported with the first argument (3), while the show and close events carry
        // type 0.
        InterstitialAD.show_ad_delay(3, 0);
        idle(0);
        assertEquals(1, logs("TCAgent", "onEvent inter_ad_show 0"));
        new InterstitialAD().onAdClick();
        assertEquals(1, logs("TCAgent", "onEvent inter_ad_click 3"));

        new InterstitialAD().onAdClose();
        assertEquals(1, logs("TCAgent", "onEvent inter_ad_close 0"));
        // A close brings a new load within 10 ms.
        idle(10);
        assertEquals(2, interstitialLoads());

        new InterstitialAD().onAdFailed("no fill");
        // After a failure, the interstitial reloads at 10 s.
        idle(9900);
        assertEquals(2, interstitialLoads());
        idle(100);
        assertEquals(3, interstitialLoads());
    }
}
