/*
 * Stand-in for the game-SDK aggregator host that loads this channel adapter; the real host
 * can not be had here. Only what the adapter calls, and what the host sets, is here.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter {
	String callFunction(Activity activity, int callbackId);

	boolean isFunctionSupported(int callbackId);
}
