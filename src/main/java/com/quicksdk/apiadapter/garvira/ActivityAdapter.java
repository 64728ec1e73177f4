/*
 * Forwards activity lifecycle calls to GameSDK and keeps a shared application context and log tag.
 * onApplicationInit must run first: it stores the context that getResId uses and builds channelTag
 * from the channel name in AppConfig. onCreate, onStart, onRestart, onResume, onPause, onStop and
 * onDestroy log and then call the same-named method on GameSDK.getInstance(activity).
 * onActivityResult and onNewIntent only log. The floating view is shown on resume only when user
 * info exists, and hidden on pause and stop.
 */
package com.quicksdk.apiadapter.garvira;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garvira.sdk.GameSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

/**
 * 生命周期适配器
 * Class name:ActivityAdapter
 * Function:Map activity`s life cycle method to channel interface
 */
public class ActivityAdapter implements IActivityAdapter {

	/**
	 * Empty until onApplicationInit runs, so earlier log lines get an empty tag; ExtendAdapter
	 * copies this value into its own field when its instance is built, so it keeps whatever was
	 * set at that moment.
	 */
	public static String channelTag = "";
	private static Context appContext;
	/**
	 * 单例模式
	 */
	public static ActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * The holder class defers creating the instance until getInstance first runs, and JVM class
	 * initialization makes that creation happen once.
	 */
	private static class AdapterHolder {
		static ActivityAdapter instance = new ActivityAdapter();
	}

	/**
	 * Works only between onApplicationInit and onDestroy; outside that window appContext is null.
	 * Returns 0 when no resource matches.
	 */
	public static int getResId(String idName, String type){
		return appContext.getResources().getIdentifier(idName,type,appContext.getPackageName());
	}
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(channelTag, "onActivityResult");
	}

	@Override
	public void onApplicationInit(Context application) {
		appContext =application;
		String channelName = AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		channelTag = "channel." + channelName; // 统一的日志打印标签
		Log.i(channelTag, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i(channelTag, "onCreate");
		GameSDK.getInstance(activity).onCreate(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.i(channelTag, "onDestroy");
		// Cleared before GameSDK.onDestroy runs, so any getResId call made during that teardown
		// fails.
		appContext  = null;
		GameSDK.getInstance(activity).onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(channelTag, "onNewIntent");
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(channelTag, "onPause");
		GameSDK.getInstance(activity).onPause(activity);
		// Hidden on both pause and stop so the view is not left over another activity.
		GameSDK.getInstance(activity).hideFloatingView(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(channelTag, "onRestart");
		GameSDK.getInstance(activity).onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(channelTag, "onResume");
		GameSDK.getInstance(activity).onResume(activity);
		// The floating view appears only once user info is set, so it stays hidden on resume
		// before login.
		if(GameSDK.getInstance(activity).getUserInfo()!=null){
			GameSDK.getInstance(activity).showFloatingView(activity);
		}
	}

	@Override
	public void onStart(Activity activity) {
		Log.i(channelTag, "onStart");
		GameSDK.getInstance(activity).onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(channelTag, "onStop");
		GameSDK.getInstance(activity).onStop(activity);
		GameSDK.getInstance(activity).hideFloatingView(activity);
	}
}
