// Stand-in for the ad SDK's splash listener.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdFailed(String errMsg);

    void onAdFailed(int code, String errMsg);

    void onAdClick();

    void onAdDismissed();
}
