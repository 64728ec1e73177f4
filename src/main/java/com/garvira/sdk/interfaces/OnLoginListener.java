/*
 * Declares login callbacks; loginSuccess and logoutSuccess receive a state code, 11 to 13 for
 * login and 21 or 22 for logout.
 */
package com.garvira.sdk.interfaces;

/**
 * Description:登录接口回调
 */

public interface OnLoginListener{
    int LOGIN_SUCCEED = 11;//登录成功
    int LOGIN_FAILURE = 12;//登录失败
    int LOGIN_UNAVAILABLE = 13;//登录取消或不可用
    int LOGOUT_SUCCEED = 21;//注销成功
    int LOGOUT_FAILURE = 22;//注销失败
    void loginSuccess(int loginState);
    void logoutSuccess(int loginState);
    void cancelLogin();
}
