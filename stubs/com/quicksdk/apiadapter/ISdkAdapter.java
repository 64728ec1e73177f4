/*
 * Stand-in for the game-SDK aggregator host that loads this channel adapter; the real host
 * can not be had here. Only what the adapter calls, and what the host sets, is here.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
	void checkUpdate(Activity activity);

	void exit(Activity activity);

	String getChannelSdkVersion();

	String getSdkSubVersion();

	void init(Activity activity);

	boolean isShowExitDialog();
}
