// Stand-in for the ad SDK's splash ad: an ad network with a fill. On the main looper the ad shows
// at once and is dismissed after the display time; failures and clicks come only from a caller.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    private static final long DISPLAY_TIME = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The SDK fails a fetch that runs past fetchTimeout; this stub never reads it.
     */
    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        Log.i("SplashAd", "fetch " + posId + " title=" + params.title);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, DISPLAY_TIME);
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
