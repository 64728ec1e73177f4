/*
 * Maps QuickSDK's user operations onto the channel GameSDK. login and logout only start the
 * GameSDK action; results come back through the listeners SdkAdapter registers, which call the
 * helpers here. The singleton holds the current UserInfo: a successful login or account switch
 * replaces it, a successful logout clears it, and getUserInfo returns it, so it is null before any
 * login and after logout. Each helper logs and forwards to the matching QuickSDK notifier only
 * when one is registered.
 */
package com.quicksdk.apiadapter.garvira;

import android.app.Activity;
import android.util.Log;

import com.garvira.sdk.GameSDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {
	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}
	private String tag = ActivityAdapter.channelTag;
	/**
	 * Null until a login or account switch succeeds.
	 */
	private UserInfo userInfo = null;

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(tag, "login");
		
		try {			
			// Only triggers the GameSDK login; the result arrives through the login listener that
			// SdkAdapter sets once init succeeds.
			GameSDK.getInstance(activity).login();
		} catch (Exception e) {
			// A thrown exception is reported under the LOGIN node and sent to the login notifier
			// with its message.
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			GameSDK.getInstance(activity).logout();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
		
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRole,
			boolean isCreate) {
		Log.d(tag, "setGameRoleInfo");
		
		// Stores the role before passing it to GameSDK.
		CheckGameRoleInfo.setGameRoleInfo(gameRole);
		
		// isCreate selects roleCreate for a new role; otherwise the same five fields go to
		// roleUpdate.
		if(isCreate){//角色创建
			GameSDK.getInstance(activity).
			roleCreate(gameRole.getServerID(), gameRole.getServerName(), gameRole.getGameRoleID(), gameRole.getGameRoleName(), gameRole.getGameRoleLevel());
		}else{//角色升级
			
			GameSDK.getInstance(activity).
			roleUpdate(gameRole.getServerID(), gameRole.getServerName(), gameRole.getGameRoleID(), gameRole.getGameRoleName(), gameRole.getGameRoleLevel());
		}
	}

	public void loginCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String content) {
		Log.e(tag, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void loginFailed(Throwable e) {
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(e.getMessage(), "");
		}

	}

	public void logoutFailed(String content) {
		Log.e(tag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void logoutFailed(Throwable e) {
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(e.getMessage(), "");
		}

	}

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		// Clearing the user makes getUserInfo return null until the next successful login.
		userInfo = null; // 注销后要空userInfo

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}

	}

	public void switchAccountCanceled() {
		Log.d(tag, "switchAccount canceled");

		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	public void switchAccountFailed(String content) {
		Log.e(tag, "switchAccount failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void loginSuccessed(Activity activity,String uid,String username,String token) {
		Log.d(tag, "login successed");

		// A new UserInfo replaces any earlier one instead of being updated in place.
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(username);
		userInfo.setToken(token);
		// The login notifier is not called here; it is passed to Connect.login along with the new
		// user info.
		Connect.getInstance().login(activity,userInfo, QuickSDK.getInstance().getLoginNotifier());
	}

	public void switchAccountSuccessed(Activity activity,String uid,String username,String token) {
		Log.d(tag, "switchAccount successed");

		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(username);
		userInfo.setToken(token);
		// Same steps as loginSuccessed, but the switch-account notifier is passed instead of the
		// login notifier.
		Connect.getInstance().login(activity,userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());

	}
}
