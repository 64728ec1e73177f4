/*
 * Stand-in for the game-SDK aggregator host that loads this channel adapter; the real host
 * can not be had here. Only what the adapter calls, and what the host sets, is here.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
	void charge(Activity activity, OrderInfo order, GameRoleInfo role);

	void pay(Activity activity, String sdkOrderId, String payParams, OrderInfo orderInfo, GameRoleInfo roleInfo);

	String getPayParams();
}
