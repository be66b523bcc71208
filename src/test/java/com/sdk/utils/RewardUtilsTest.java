/*
 * Checks RewardUtils against its log tag. Two successes pay one reward, half a second later, and a
 * failure pays nothing. A failure's message is toasted at once, and a failure reported while the
 * game is paused is logged only after resume.
 */
package com.sdk.utils;

import static com.sdk.TestUtil.idle;
import static com.sdk.TestUtil.logs;
import static org.junit.Assert.assertEquals;

import com.sdk.GameMainActivity;
import com.sdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardUtilsTest {
    private static final String TAG = "RewardUtils_xyz";

    @Test
    public void successGivesOneRewardAfterHalfASecondAndFailureNone() {
        RewardUtils.giveReward(2, true);
        RewardUtils.giveReward(2, true);
        RewardUtils.giveReward(2, false);
        // Idling 400 ms and then 100 ms shows the reward runs at 500 ms; the extra second shows no
        // late second payout.
        idle(400);
        assertEquals(0, logs(TAG, "执行了给奖励的方法"));
        idle(100);
        assertEquals(1, logs(TAG, "执行了给奖励的方法"));
        idle(1000);
        assertEquals(1, logs(TAG, "执行了给奖励的方法"));
    }

    @Test
    public void failureWaitsWhileTheGameIsPausedAndToastsItsMessage() {
        Robolectric.setupActivity(SplashActivity.class);
        ActivityController<GameMainActivity> game = Robolectric.buildActivity(GameMainActivity.class).setup();
        RewardUtils.rewardFailed(0, "奖励领取失败");
        assertEquals("奖励领取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs(TAG, "用户取消奖励机会 : 00000000000000000"));

        game.pause();
        RewardUtils.rewardFailed(1);
        // While the game is paused, two seconds pass with no log; the failure is logged within 500
        // ms of resume.
        idle(2000);
        assertEquals(0, logs(TAG, "用户取消奖励机会 : 11111111111111111"));
        game.resume();
        idle(500);
        assertEquals(1, logs(TAG, "用户取消奖励机会 : 11111111111111111"));
    }
}
