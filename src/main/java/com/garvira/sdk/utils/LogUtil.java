/*
 * Error logging that stays silent until isDebug is set; the flag is one public static shared by
 * every caller.
 */
package com.garvira.sdk.utils;

import android.util.Log;

/**
 * SDK log switch: GameSDK turns it on when the meta-data garvira_debug_type is 1.
 */
public class LogUtil {
    public static boolean isDebug = false;

    public static void E(String tag, String msg) {
        if (isDebug) Log.e(tag, msg);
    }
}
