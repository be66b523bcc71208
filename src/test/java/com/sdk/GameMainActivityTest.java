/*
 * Drives GameMainActivity on Robolectric's looper clock to check its timed start-up work: cutout
 * mode, channel and analytics start, ad loads, the privacy dialog at five seconds, the network
 * check at sixty seconds, and the Back key's exit dialog. Each test builds a fresh activity.
 * Outcomes are read from logs, the latest dialog or toast, default shared preferences and
 * isFinishing.
 */
package com.sdk;

import static com.sdk.TestUtil.idle;
import static com.sdk.TestUtil.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.sdk.utils.OpenServerProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    /**
     * Reads the flag that agreeing stores under "ysxy"; the default of false means the flag was
     * never written.
     */
    private static boolean agreed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ysxy", false);
    }

    @Test
    public void startSetsCutoutModeStartsTheChannelAndUmengAndReportsPauseAndResume() {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        GameMainActivity game = controller.get();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(1, logs("UMConfigure", "init umeng_app_key oppo 1"));
        // One second of looper time is enough for both the banner load and the interstitial's
        // ready callback to have run.
        idle(1000);
        assertEquals(1, logs("BannerAD", "banner  load_ad()"));
        assertEquals(1, logs("InterstitialAD", "onAdReady ...."));
        controller.pause();
        assertEquals(1, logs("MobclickAgent", "onPause GameMainActivity"));
        controller.resume();
        // The count is two because setup() already resumed the activity once before this explicit
        // resume.
        assertEquals(2, logs("MobclickAgent", "onResume GameMainActivity"));
    }

    @Test
    public void privacyAgreementShowsAfterFiveSecondsAndAgreeStoresTheFlag() {
        GameMainActivity game = Robolectric.setupActivity(GameMainActivity.class);
        // Idling 4900 ms and then 100 ms pins the dialog to exactly 5000 ms: it is absent at 4.9 s
        // and showing at 5 s.
        idle(4900);
        assertFalse(ShadowDialog.getLatestDialog() instanceof OpenServerProtocol);
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenServerProtocol && dialog.isShowing());
        TestUtil.byText(dialog.getWindow().getDecorView(), "同意").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(agreed(game));
        // After agreeing, a further call opens no second dialog, so the latest dialog is still the
        // first one.
        GameMainActivity.YSXY();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingThePrivacyAgreementClosesTheGameScreen() {
        GameMainActivity game = Robolectric.setupActivity(GameMainActivity.class);
        idle(5000);
        TestUtil.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝").performClick();
        assertTrue(game.isFinishing());
        assertFalse(agreed(game));
    }

    @Test
    public void networkCheckAfterSixtySecondsClosesTheGameOnlyWithoutNetwork() {
        GameMainActivity online = Robolectric.setupActivity(GameMainActivity.class);
        idle(60000);
        // With Robolectric's default connected network, sixty seconds pass without the activity
        // finishing.
        assertFalse(online.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo returns null, which is the offline branch
        // of MainUtils.if_no_net_close_app.
        shadowOf(manager).setActiveNetworkInfo(null);
        GameMainActivity offline = Robolectric.setupActivity(GameMainActivity.class);
        // Idling 59 s and then 1 s shows the check fires at 60 s and not earlier.
        idle(59000);
        assertFalse(offline.isFinishing());
        idle(1000);
        assertTrue(offline.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("网络"));
    }

    @Test
    public void backKeyOpensTheGameCenterExitDialog() {
        GameMainActivity game = Robolectric.setupActivity(GameMainActivity.class);
        // A true return means Back is consumed: an exit dialog opens and the activity keeps
        // running.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(game.isFinishing());
    }
}
