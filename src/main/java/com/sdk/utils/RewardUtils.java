/*
 * Routes reward outcomes through a Handler. A success is posted with a 500 ms delay and then
 * logged by giveReward(int). A failure is handled at once, or re-posted every 500 ms as long as
 * Parms.launchPause is true. onCreate must supply a Context before the toast-showing overload of
 * rewardFailed is called.
 */
package com.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class RewardUtils {
    private static final String TAG = "RewardUtils_xyz";
    /**
     * Stays null until onCreate runs; rewardFailed(int, String) passes it straight to Toast.
     */
    private static Context mContext = null;
    // 奖励对应的类型
    private static final int REWARD_0 = 0x00;
    /**
     * Only rewardFailed's switch compares against these values.
     */
    private static final int REWARD_1 = 0x01;
    private static final int REWARD_2 = 0x02;
    private static final int REWARD_3 = 0x03;
    private static final int REWARD_4 = 0x04;
    private static final int REWARD_5 = 0x05;
    private static final int REWARD_6 = 0x06;
    private static final int REWARD_7 = 0x07;
    private static final int REWARD_8 = 0x08;

    private static final int HANDLER_REWARD_SUCCESS = 0x00;
    private static final int HANDLER_REWARD_FAILED = 1;

    public static void onCreate(Context context){
        mContext = context;
    }

    /**
     * Constructed without a Looper argument, so it binds to the Looper of the thread that
     * initialises this class, and that thread must have one. msg.arg1 carries the reward number in
     * both cases.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REWARD_SUCCESS:
                    giveReward(msg.arg1);
                    break;
                case HANDLER_REWARD_FAILED:
                    rewardFailed(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only a success posts anything; false returns with nothing queued.
     */
    public static void giveReward(int whichReward, boolean isRewardSuccess){
        if(isRewardSuccess){
            Message message = mHandler.obtainMessage();
            message.what = HANDLER_REWARD_SUCCESS;
            message.arg1 = whichReward;

            // Drops any success message still pending, so two calls within 500 ms deliver only the
            // later one. For example, rewards 2 then 5 in quick succession lead to a single
            // giveReward(5).
            mHandler.removeMessages(message.what);
            mHandler.sendMessageDelayed(message, 500);
        }else {
            return;
        }
    }

    public static void giveReward(int whichReward){
        try {
            MainUtils.show_log(TAG, "执行了给奖励的方法");
        }catch (Exception e){
            MainUtils.show_log(TAG, "giveReward-error=" +e.toString());
        }
    }

    //奖励失败处理的逻辑
    public static void rewardFailed(int whichReward){
        if(Parms.launchPause){//暂停游戏，失败处理就延时执行
            Message message = mHandler.obtainMessage();
            message.what = HANDLER_REWARD_FAILED;
            message.arg1 = whichReward;

            // While paused, the handler calls this method again, which re-posts, so the failure
            // repeats every 500 ms and is logged only once launchPause is false. removeMessages
            // keeps just one pending failure, and the latest reward number wins.
            mHandler.removeMessages(message.what);
            mHandler.sendMessageDelayed(message, 500);
        }else{//未暂停游戏的情况下，失败处理就即时执行
            // Only numbers 0 through 8 are logged; any other value is dropped without output.
            switch (whichReward) {
                case REWARD_0:
                    MainUtils.show_log(TAG, "用户取消奖励机会 : 00000000000000000");
                    break;
                case REWARD_1:
                    MainUtils.show_log(TAG, "用户取消奖励机会 : 11111111111111111");
                    break;
                case REWARD_2:
                    MainUtils.show_log(TAG, "用户取消奖励机会 : 22222222222222222");
                    break;
                case REWARD_3:
                    MainUtils.show_log(TAG, "用户取消奖励机会 : 333333333333333333");
                    break;
                case REWARD_4:
                    MainUtils.show_log(TAG, "用户取消奖励机会 : 444444444444444444444");
                    break;
                case REWARD_5:
                    MainUtils.show_log(TAG, "用户取消奖励机会 : 555555555555555555");
                    break;
                case REWARD_6:
                    MainUtils.show_log(TAG, "用户取消奖励机会 : 66666666666666666666");
                    break;
                case REWARD_7:
                    MainUtils.show_log(TAG, "用户取消奖励机会 : 777777777777777777");
                    break;
                case REWARD_8:
                    MainUtils.show_log(TAG, "用户取消奖励机会 : 88888888888888888");
                    break;
            }
        }
    }

    //奖励失败处理的逻辑
    public static void rewardFailed(int whichReward, String fail_msg){
        // The toast shows immediately, even when the logging that follows is deferred by a pause.
        Toast.makeText(mContext, fail_msg, Toast.LENGTH_SHORT).show();
        rewardFailed(whichReward);
    }
}
