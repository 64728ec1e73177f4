/*
 * Declares the two outcomes of an exit request, success and cancel, with no arguments.
 */
package com.garvira.sdk.interfaces;

/**
 * Description:退出游戏接口回调
 */

public interface OnExitGameListener {
    void onSuccess();
    void onCancel();
}
