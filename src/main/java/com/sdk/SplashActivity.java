/*
 * Launch screen that initialises the SDK managers, obtains runtime permissions on Android 6.0 and
 * later, shows a splash ad and then starts GameMainActivity. Permission handling ends in
 * post_fetchSplashAd, which queues FETCH_AD on mHandler, and fetchSplashAd then builds the
 * SplashAd with this activity as its listener. A "0" position id, an exception or a coded failure
 * go straight to goto_next_activity. Dismissal passes through next, which works with onResume and
 * onPause through mCanJump so the jump only happens in the foreground. goto_next_activity starts
 * the game and finishes this screen one second later through the same handler.
 */
package com.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.sdk.utils.AdManager;
import com.sdk.utils.MainApi;
import com.sdk.utils.MainUtils;
import com.sdk.utils.Parms;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements ISplashAdListener {
	private static final String TAG = "SplashActivity";
	private static final String APP_TITLE = Parms.Game_Name;
	private static final String APP_DESC = " ";
	private static final int FETCH_AD = 1;
	private static final int FINISH_ACTIVITY = 0;
	/**
	 * Fetch timeout handed to SplashAdParams, in milliseconds.
	 */
	private static final int FETCH_TIME_OUT = 3000;

	private static final int REQUEST_PERMISSIONS_CODE = 100;
	private SplashAd mSplashAd;
	/**
	 * Set true by onResume and cleared by onPause; next only jumps when it is already true,
	 * otherwise it sets it so the following call jumps.
	 */
	private boolean mCanJump = false;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case FINISH_ACTIVITY:
					finish();
					break;
				case FETCH_AD:
					fetchSplashAd();
					break;
			}
		}
	};
	/**
	 * Collects each permission still missing when checkAndRequestPermissions runs.
	 */
	private List<String> mNeedRequestPMSList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}

		// API 23 and later need runtime grants; older versions go straight to the ad fetch after
		// one second.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			checkAndRequestPermissions();
		} else {
			post_fetchSplashAd(1000);
		}
	}

	private void init() {
		MainApi.onCreate(SplashActivity.this);
		AdManager.onCreate(SplashActivity.this);
		MobAdManager.getInstance().init(this, Parms.APP_ID, new InitParams.Builder().build());
	}

	private void post_fetchSplashAd(long delay_time) {
		MobAdManager.getInstance().init(this, Parms.APP_ID, new InitParams.Builder().build());
		// Dropping any pending FETCH_AD first keeps at most one fetch queued when this is called
		// more than once.
		mHandler.removeMessages(FETCH_AD);
		mHandler.sendEmptyMessageDelayed(FETCH_AD, delay_time);
	}

	/**
	 * 拉取开屏广告
	 * <p>
	 * 创建SplashAd并展示，在SplashAd中设置广告监听器；广告位为"0"或出错时直接进入游戏。
	 */
	public void fetchSplashAd() {
		try {
			// A position id of "0" skips the ad altogether.
			if (Parms.SPLASH_POS_ID.equals("0")) {
				goto_next_activity();
				return;
			}
			// This activity is passed as the listener, so show, click, failure and dismissal all
			// return through the callbacks below.
			mSplashAd = new SplashAd(this, Parms.SPLASH_POS_ID, this, new SplashAdParams.Builder()
					.setFetchTimeout(FETCH_TIME_OUT)
					.setTitle(APP_TITLE)
					.setDesc(APP_DESC)
					.build());
		} catch (Exception e) {

			Log.w(TAG, "", e);
			goto_next_activity();
		}
	}

	private void goto_next_activity() {
		startActivity(new Intent(this, GameMainActivity.class));
		// Finishing is deferred by 1 s, so the game activity is started before this one is
		// removed.
		mHandler.sendEmptyMessageDelayed(FINISH_ACTIVITY, 1000);
	}

	private void next() {
		// Example: a dismissal while paused finds mCanJump false and only sets it true; the next
		// onResume sees true and calls next again, which then jumps.
		if (mCanJump) {
			goto_next_activity();
		} else {
			mCanJump = true;
		}
	}

	/**
	 * 广告展示的回调，广告展示时回调
	 */
	@Override
	public void onAdShow() {
		AdManager.onSplashAdShow(0);
	}

	@Override
	public void onAdFailed(String errMsg) {

	}

	/**
	 * 广告展示失败的回调
	 */
	@Override
	public void onAdFailed(int errCode, String errMsg) {

		MainUtils.show_log(TAG, "Splash-onAdFailed errMsg=" + (null == errMsg ? "null" : errMsg));
		// Proceeds immediately, without going through next or mCanJump.
		goto_next_activity();
	}

	/**
	 * 广告点击后的回调
	 */
	@Override
	public void onAdClick() {
		AdManager.onSplashAdClick(0);
	}

	@Override
	public void onAdDismissed() {
		MainUtils.show_log(TAG, "Splash-onAdDismissed");
		next();
	}

	@Override
	public void onResume() {
		super.onResume();
		MainApi.onResume();
		// Completes a jump that was deferred while the activity was paused.
		if (mCanJump) {
			next();
		}
		mCanJump = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MainApi.onPause();
		// Cleared so that a dismissal arriving in the background waits until resume.
		mCanJump = false;

	}

	@Override
	public void onDestroy() {
		// mSplashAd stays null when the ad was skipped or its construction threw.
		if (mSplashAd != null) {
			mSplashAd.destroyAd();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing these keys keeps the user on the splash until the ad flow moves on.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			//不响应back和home事件
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//请求所需权限
	private void checkAndRequestPermissions() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
		}
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// Nothing is missing, so the flow goes straight to the delayed fetch.
		if (mNeedRequestPMSList.size() == 0) {
			post_fetchSplashAd(1000);
		} else {
			String[] temp = new String[mNeedRequestPMSList.size()];
			mNeedRequestPMSList.toArray(temp);
			// The outcome arrives in onRequestPermissionsResult under REQUEST_PERMISSIONS_CODE.
			ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_PERMISSIONS_CODE) {
			// Only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE decide the outcome; calendar and
			// location may be refused and the ad still loads.
			if (hasNecessaryPMSGranted()) {
				post_fetchSplashAd(1000);
			} else {
				Toast.makeText(
						this,
						"应用缺少SDK运行必须的READ_PHONE_STATE、"
								+ "WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。",
						Toast.LENGTH_SHORT).show();

				// 引导用户至设置页手动授权
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// Opens this app's details page in system settings and finishes, so the user has
				// to relaunch after granting.
				Uri uri = Uri.parse("package:" + getPackageName());
				intent.setData(uri);
				startActivity(intent);

				finish();
			}
		}
	}

	/**
	 * 是否已有必需的权限
	 */
	private boolean hasNecessaryPMSGranted() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}
}
