/*
 * Declares the update callback, which receives a file path on success.
 */
package com.garvira.sdk.interfaces;

public interface OnUpdateListener {
    void onSuccess(String path);
}
