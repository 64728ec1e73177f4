package com.quicksdk.apiadapter.garvira;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;

/**
 * 扩展功能适配器
 * Class name:ExtendAdapter
 * Function:route the interface method invoked by core to channel interface
 */
public class ExtendAdapter implements IExtendAdapter {
	/**
	 * Copied once at construction; if built before onApplicationInit, the tag stays "".
	 */
	private String tag = ActivityAdapter.channelTag;

	/**
	 * 单例模式
	 */
	public static ExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private static class AdapterHolder {
		static ExtendAdapter instance = new ExtendAdapter();
	}

	/**
	 * 接口回调
	 */
	@Override
	public String callFunction(Activity activity, int callbackId) {
		Log.d(tag, "callFunction:" + callbackId);
		return "";
	}

	@Override
	public boolean isFunctionSupported(int callbackId) {
		// No extension is supported, and callFunction returns "" for every id.
		return false;
	}
}
