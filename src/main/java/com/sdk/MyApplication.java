/*
 * Initialises TCAgent once per process start, with its log off, a label of game name plus channel,
 * and uncaught-exception reporting on.
 */
package com.sdk;

import android.support.multidex.MultiDexApplication;

import com.sdk.utils.Parms;
import com.tendcloud.tenddata.TCAgent;

public class MyApplication extends MultiDexApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		TCAgent.LOG_ON = false;
		TCAgent.init(this,Parms.TG_KEY,Parms.Game_Name+Parms.UMENG_CHANNEL);
		TCAgent.setReportUncaughtExceptions(true);
	}

}
