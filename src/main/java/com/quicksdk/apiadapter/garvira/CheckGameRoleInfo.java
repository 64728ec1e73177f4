/*
 * Reads the log tag from ActivityAdapter.channelTag at call time, so its lines carry whatever tag
 * onApplicationInit set. A null role logs one line and skips the field checks; otherwise each of
 * the five fields is checked on its own, so several may be logged in one call.
 */
package com.quicksdk.apiadapter.garvira;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Checks the role fields that the adapter sends to the SDK and logs each one that is empty.
 * Nothing is changed or refused: the report goes on as it is.
 */
public class CheckGameRoleInfo {

	public static void setGameRoleInfo(GameRoleInfo roleInfo) {
		String tag = ActivityAdapter.channelTag;
		if (roleInfo == null) {
			Log.e(tag, "gameRoleInfo is null");
			return;
		}
		check(tag, "serverID", roleInfo.getServerID());
		check(tag, "serverName", roleInfo.getServerName());
		check(tag, "gameRoleID", roleInfo.getGameRoleID());
		check(tag, "gameRoleName", roleInfo.getGameRoleName());
		check(tag, "gameRoleLevel", roleInfo.getGameRoleLevel());
	}

	private static void check(String tag, String field, String value) {
		// TextUtils.isEmpty treats null and "" alike; a value of only spaces is not empty and is
		// not logged.
		if (TextUtils.isEmpty(value)) {
			Log.e(tag, "gameRoleInfo." + field + " is empty");
		}
	}
}
