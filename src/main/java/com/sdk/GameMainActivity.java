/*
 * Hosts the Unity game as the main activity and wires SDK and analytics hooks around it. onCreate
 * keeps content out of the display cutout on Android P and later, starts the SDK manager and
 * UMConfigure, and queues two delayed handler messages. After 5 s, YSXY shows the
 * OpenServerProtocol dialog unless it was already accepted. After 60 s,
 * MainUtils.if_no_net_close_app runs. onAttachedToWindow then switches to short-edge cutout mode
 * when real insets report a cutout. The static myActivity is set in onCreate and used by Exit,
 * YSXY and the handler, so they depend on onCreate having run.
 */
package com.sdk;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.sdk.superfun.oppoManager;
import com.sdk.utils.MainApi;
import com.sdk.utils.MainUtils;
import com.sdk.utils.OpenServerProtocol;
import com.sdk.utils.Parms;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayerActivity;

public class GameMainActivity extends UnityPlayerActivity {
    /**
     * Assigned in onCreate; the static methods and the handler read it instead of holding their
     * own reference.
     */
    public static GameMainActivity myActivity;

    /**
     * Handles the two delayed messages queued in onCreate: what 0 runs YSXY, what 1 runs the
     * network check, and other codes are ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    YSXY();
                    break;
                case 1:
                    MainUtils.if_no_net_close_app(myActivity);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myActivity = this;
        WindowManager.LayoutParams lp = myActivity.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // NEVER is only the starting mode; onAttachedToWindow replaces it with SHORT_EDGES
            // when a cutout is actually present.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            myActivity.getWindow().setAttributes(lp);
        }
        oppoManager.onCreate(this);
        UMConfigure.init( this,Parms.UMENG_KEY, Parms.UMENG_CHANNEL,UMConfigure.DEVICE_TYPE_PHONE, "" );

        // Delays are in milliseconds, so the dialog check fires 5 s after creation and the network
        // check at 60 s.
        handler.sendEmptyMessageDelayed(0,5000);
        handler.sendEmptyMessageDelayed(1,60000);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to Exit, so the Unity player never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MainApi.onPause();


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MainApi.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    public static void Exit(){
        // The process ends only if GameCenterSDK invokes exitGame; otherwise the app keeps
        // running.
        GameCenterSDK.getInstance().onExit(myActivity,new GameExitCallback() {

            @Override
            public void exitGame() {
                System.exit(0);
            }
        });
    }

    public static void YSXY(){
        // The flag is written true only by onAgree. Refusing finishes the activity without storing
        // anything, so the dialog appears again on the next launch.
        boolean is_ysxy = PreferenceManager.getDefaultSharedPreferences(myActivity).getBoolean("ysxy",false);
        if(is_ysxy){
            return;
        }
        OpenServerProtocol protocolDialog = new OpenServerProtocol(myActivity, new OpenServerProtocol.OnServerAgreeListener() {
            @Override
            public void onAgree() {
                PreferenceManager.getDefaultSharedPreferences(myActivity).edit().putBoolean("ysxy",true).commit();
            }

            @Override
            public void onRefuse() {
                myActivity.finish();
            }
        });
        protocolDialog.show();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final String TAG_CUTOUT = "dong";

        Log.i(TAG_CUTOUT,"onAttachedToWindow");
        // Root insets, and so the cutout, are only available once the view is attached, which is
        // why this check runs here rather than in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutoutDisp = null;
            try {
                WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    cutoutDisp = windowInsets.getDisplayCutout();
                } else {
                    Log.i(TAG_CUTOUT,"windowInsets is null");
                }
            } catch (Exception e) {
                Log.e(TAG_CUTOUT,"error:" + e.toString());
            }

            // Only devices that report a cutout get SHORT_EDGES; elsewhere the NEVER mode set in
            // onCreate stays.
            if (cutoutDisp != null) {
                Log.i(TAG_CUTOUT,"will set mode,cutout:" + cutoutDisp.toString());
                WindowManager.LayoutParams lp =
                        getWindow().getAttributes();

                lp.layoutInDisplayCutoutMode = WindowManager
                        .LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);

            }


        }
    }
}
