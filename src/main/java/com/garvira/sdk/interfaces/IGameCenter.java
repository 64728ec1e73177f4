/*
 * Declares the full game SDK surface that callers use: initialization, login and logout, role
 * reporting, payment, update checks, exit handling, floating view control and forwarding of each
 * activity lifecycle step. Results reach the caller through listener interfaces, which are set
 * here or passed per call. Flag pairs (check, login, initialized) and the last SMS time are
 * exposed as getters and setters, so the implementation holds that state and callers may overwrite
 * it.
 */
package com.garvira.sdk.interfaces;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import com.garvira.sdk.common.ConfigBean;
import com.garvira.sdk.common.UserInfoBean;

/**
 * Description:SDK接口抽象类
 */

public interface IGameCenter {
    long getLastSMSTime();

    boolean isCheck();

    void setCheck(boolean check);

    void setLastSMSTime(long time);

    void init(Context context);

    void logout();

    void login();

    /**
     * roleCreate and roleUpdate take the same five values, all as strings, including the level.
     */
    void roleCreate(String serverID, String serverName, String roleID, String roleName, String roleLevel);

    void roleUpdate(String serverID, String serverName, String roleID, String roleName, String roleLevel);

    /**
     * The result goes to the listener passed in this call; getPayListener is declared without a
     * matching setter.
     */
    void pay(Context context, float amount, String productName, String serverID, String roleID, String cpOrderID, String callbackInfo, OnPayListener onPayListener);

    void showSDKDialog(Activity context, FragmentManager fragmentManager, String tag);
    /**
     * User data is a string-to-string store addressed by key.
     */
    String getUserData(String key);
    void setUserData(String key, String value);

    UserInfoBean getUserInfo();

    void setUserInfo(UserInfoBean userInfo);

    OnLoginListener getLoginListener();

    void setLoginListener(OnLoginListener loginListener);

    OnPayListener getPayListener();

    ConfigBean getConfigInfo();

    boolean isLogin();

    void setLogin(boolean login);
    void setInitListener(OnInitListener initListener);
    OnExitGameListener getExitGameListener();

    void setExitGameListener(OnExitGameListener exitGameListener);
    boolean isInitialized();

    void setInitialized(boolean initialized);

    void exit(Activity activity);

    void checkUpdate(Context mContext, OnUpdateListener mOnUpdateListener);
    void floatShow(Activity activity);
    void floatHide(Activity activity);
    void floatOnDestroy();
    void floatDestroy(Activity activity);
    void exitDialog(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onStop(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);
    void showFloatingView(Activity activity);
    void switchFloatingView(Activity activity);
    void hideFloatingView(Activity activity);
}
