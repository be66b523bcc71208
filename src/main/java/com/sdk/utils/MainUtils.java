/*
 * Logging helpers plus a network check that ends the activity when offline. show_log and
 * showExceptionLog write to the Android log at info and error level. if_no_net_close_app asks
 * ConnectivityManager for the active network.
 */
package com.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class MainUtils {
    public static void show_log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void showExceptionLog(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }

    /**
     * With no connected network the user is told and the activity closes; with one, nothing
     * happens.
     */
    public static void if_no_net_close_app(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network at all; both that and a network that is
        // present but not connected count as offline.
        if (info == null || !info.isConnected()) {
            Toast.makeText(activity, "网络未连接，请检查网络后再进入游戏", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
