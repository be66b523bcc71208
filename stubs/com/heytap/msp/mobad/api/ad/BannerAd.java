// Stand-in for the ad SDK's banner: an ad network with a fill. Its view is a plain placeholder
// marked "广告"; loadAd reports ready and then shown on the main looper. Failures, closes and
// clicks come only from a caller.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("广告");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(230, 81, 0));
        placeholder.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        adView = placeholder;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Always fills in this stub, unlike the ad SDK, which loads over the network and can fail.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
