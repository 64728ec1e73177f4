/*
 * Stand-in for the game-SDK aggregator host that loads this channel adapter; the real host
 * can not be had here. Only what the adapter calls, and what the host sets, is here.
 */
package com.quicksdk.ex;

import android.util.Log;

/**
 * Collects the errors that the adapter caught; this stand-in writes each to the log.
 */
public class ExCollector {
	private static final String TAG = "ExCollector";

	public static void reportError(Throwable e, ExNode node) {
		Log.e(TAG, node + ": " + e, e);
	}
}
