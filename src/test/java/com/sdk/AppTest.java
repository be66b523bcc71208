/*
 * Checks application start-up. The Application built for the test is MyApplication, and it logged
 * exactly one analytics init with the key and the game name joined to the channel with no
 * separator. The package's launch intent points to SplashActivity.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sdk.utils.Parms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void launchStartsAnalyticsWithGameNameAndChannelThenOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(1, TestUtil.logs("TCAgent", "init " + Parms.TG_KEY + " " + Parms.Game_Name + Parms.UMENG_CHANNEL));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    }
}
