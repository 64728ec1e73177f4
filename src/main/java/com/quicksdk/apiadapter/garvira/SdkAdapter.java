/*
 * Connects QuickSDK's init and exit flow to the channel GameSDK. init() registers only an init
 * listener. The login and exit-game listeners are set inside its onSuccess, so login, logout and
 * exit results reach UserAdapter and QuickSDK only after a successful init. Each success or
 * failure helper logs and then forwards to the matching QuickSDK notifier when one is registered,
 * turning null content into an empty string.
 */
package com.quicksdk.apiadapter.garvira;

import android.app.Activity;
import android.util.Log;

import com.garvira.sdk.GameSDK;
import com.garvira.sdk.interfaces.OnExitGameListener;
import com.garvira.sdk.interfaces.OnInitListener;
import com.garvira.sdk.interfaces.OnLoginListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	private static class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter();
	}
	static String tag = ActivityAdapter.channelTag;
	/**
	 * Never reassigned in this class, so isShowExitDialog reports true.
	 */
	private boolean showExitDialog = true;

	public static SdkAdapter getInstance() {
		return SdkAdapter.AdapterHolder.instance;
	}

	@Override
	public void checkUpdate(Activity context) {

	}

	@Override
	public void exit(final Activity activity) {
		Log.d(tag, "exit");
		
		try {
			// The dialog is shown and exit is requested; the outcome reaches the exit notifier
			// through the exit-game listener registered during a successful init.
			GameSDK.getInstance(activity).exitDialog(activity);
			GameSDK.getInstance(activity).exit(activity);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	@Override
	public String getChannelSdkVersion() {
		return "2.0";
	}

	@Override
	public String getSdkSubVersion() {
		return "3";
	}

	@Override
	public void init(final Activity activity) {
		Log.d(tag, "init");
		try {

			// Registering the listener is all init does directly; the result arrives later through
			// onSuccess or onFailure.
			GameSDK.getInstance(activity).setInitListener(new OnInitListener() {
				
				@Override
				public void onSuccess() {
					// QuickSDK is notified before the login and exit listeners below are
					// registered.
					initSuccessed();
					GameSDK.getInstance(activity).setLoginListener(new OnLoginListener() {
						
						@Override
						public void loginSuccess(int code) {
							if(code==OnLoginListener.LOGIN_SUCCEED){
								// Concatenating with an empty string turns the uid into a String.
								String uid = GameSDK.getInstance(activity).getUserInfo().getUid()+"";
								String username = GameSDK.getInstance(activity).getUserInfo().getUserName();
								String token = GameSDK.getInstance(activity).getUserInfo().getSdkToken();
								Log.e(tag, "uid="+uid);
								// Hands the credentials to UserAdapter, which stores them and
								// forwards them to Connect.
								UserAdapter.getInstance().loginSuccessed(activity, uid, username, token);
							}else if(code==OnLoginListener.LOGIN_FAILURE){
								UserAdapter.getInstance().loginFailed(code+"");
							}else if(code == OnLoginListener.LOGIN_UNAVAILABLE){
								// Code 13, a banned account, is logged and reported as a failure.
								Log.e(tag, code+"被封号");
								UserAdapter.getInstance().loginFailed(code+"");
							}else{
								// Any other code is also reported as a login failure, with the
								// numeric code as the message.
								UserAdapter.getInstance().loginFailed(code+"");
							}	
							
						}
						
						@Override
						public void logoutSuccess(int code) {
							
							// Logout codes other than LOGOUT_SUCCEED or LOGOUT_FAILURE are
							// ignored.
							if(code ==	OnLoginListener.LOGOUT_SUCCEED){
								UserAdapter.getInstance().logoutSuccessed();
							}else if(code== OnLoginListener.LOGOUT_FAILURE){
								UserAdapter.getInstance().logoutFailed(code+"");
							}
							
							
						}
						
						@Override
						public void cancelLogin() {
							UserAdapter.getInstance().loginCanceled();
						}
					});
					
					GameSDK.getInstance(activity).setExitGameListener(new OnExitGameListener() {
						
						@Override
						public void onSuccess() {
							exitSuccessed();
						}
						
						@Override
						public void onCancel() {
							// Declining to exit is reported to the exit notifier as a failure, not
							// as a cancel.
							exitFailed("取消退出");
						}
					});
					
				}
				
				@Override
				public void onFailure(String errorMsg) {
					initFailed(errorMsg);
				}
			});
		} catch (Exception e) {
			// An exception raised while registering the init listener is reported under the INIT
			// node and passed on as an init failure.
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	@Override
	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	public void exitFailed(String content) {
		Log.e(tag, "exit failed :" + content);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void exitFailed(Throwable e) {
		Log.e(tag, "exit failed");
		printThrowableInfo(e);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(e.getMessage(), "");
		}

	}

	public void exitSuccessed() {
		Log.d(tag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}

	}

	public void initFailed(String content) {
		Log.e(tag, "init failed:" + content);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void initFailed(Throwable e) {
		Log.e(tag, "init failed");
		printThrowableInfo(e);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(e.getMessage(), "");
		}

	}

	public void initSuccessed() {
		Log.d(tag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	// Logs the full stack trace of the throwable
	public static void printThrowableInfo(Throwable e) {
		Log.e(tag, "====printThrowableInfo begin====");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// Writing the trace into a StringWriter lets the whole stack trace go out in one log call.
		e.printStackTrace(pw);
		Log.e(tag, sw.toString());
		Log.e(tag, "====printThrowableInfo end====");
	}

}
