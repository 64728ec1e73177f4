/*
 * Declares initialization callbacks; only failure carries a message string.
 */
package com.garvira.sdk.interfaces;

/**
 * Description:游戏初始化回调
 */

public interface OnInitListener {
    void onSuccess();
    void onFailure(String  msg);
}
