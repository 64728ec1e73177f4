/*
 * Declares network request callbacks; success carries a data string in addition to the message.
 */
package com.garvira.sdk.interfaces;

/**
 * Description:网络请求回调
 */

public interface OnHttpListener {
    void onSuccess(String tag, int id, String msg, String data);
    void onError(String tag, int id, String msg);

}
