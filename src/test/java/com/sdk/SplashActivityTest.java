/*
 * Checks the splash screen's flow: permission handling, the one-second delay before the splash ad
 * is fetched, the hand-off to GameMainActivity on dismissal or failure, and click reporting.
 * Whether the ad was fetched is read from the logged splash show event with type 0. Started
 * activities are read from the shadow application's queue, which is shared by all tests.
 */
package com.sdk;

import static com.sdk.TestUtil.idle;
import static com.sdk.TestUtil.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * A count of 1 means the splash ad was fetched and shown once.
     */
    private static int adShown() {
        return logs("TCAgent", "onEvent splash_ad_show 0");
    }

    @Test
    public void nothingMissingFetchesTheAdAfterOneSecond() {
        // With all four permissions granted, no request is made and the one-second ad timer starts
        // at once.
        TestUtil.grantAll();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Idling 900 ms and then 100 ms shows the fetch happens exactly at 1 s.
        idle(900);
        assertEquals(0, adShown());
        idle(100);
        assertEquals(1, adShown());
    }

    @Test
    public void permissionAnswerFetchesTheAdOnlyWithTheTwoRequiredOnes() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Request code 100 with four permissions, the same four that grantAll grants.
        assertEquals(100, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        // Drops the started activity for the permission prompt, so the next read returns the
        // settings page.
        app.getNextStartedActivity();

        // Denied: toast, this app's settings page, the splash closes.
        splash.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{-1, -1, -1, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("READ_PHONE_STATE"));
        Intent settings = app.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens for this app's own package, com.sdk.
        assertEquals("package:com.sdk", settings.getDataString());
        assertTrue(splash.isFinishing());

        // The two required ones granted, calendar and location denied: the ad is fetched.
        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        // The two required permissions are granted on the application as well as in the results
        // array below.
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        again.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{0, 0, -1, -1});
        idle(1000);
        assertEquals(1, adShown());
        assertFalse(again.isFinishing());
    }

    @Test
    public void dismissalInTheForegroundStartsTheGameAndClosesTheSplashOneSecondLater() {
        TestUtil.grantAll();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 1 s the ad is fetched and nothing has started yet. By 4 s GameMainActivity has
        // started, but the splash finishes only one second after that.
        idle(1000);
        assertNull(app.getNextStartedActivity());
        idle(3000);
        assertEquals(GameMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertFalse(splash.isFinishing());
        idle(1000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dismissalWhilePausedWaitsForResume() {
        TestUtil.grantAll();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause();
        // A dismissal while paused starts nothing; the game starts once the splash resumes.
        controller.get().onAdDismissed();
        assertNull(app.getNextStartedActivity());
        controller.resume();
        assertEquals(GameMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failureGoesToTheGameClickIsReportedAndBackIsIgnored() {
        TestUtil.grantAll();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.onAdClick();
        assertEquals(1, logs("TCAgent", "onEvent splash_ad_click 0"));
        // Back returns true without finishing the splash, so the user cannot leave during the ad.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        // A failed ad also leads on to GameMainActivity.
        splash.onAdFailed(PackageManager.PERMISSION_DENIED, "no fill");
        assertEquals(GameMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
