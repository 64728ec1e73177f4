/*
 * Bound service that lets a caller in the same process reach its instance through
 * FloatViewServiceBinder and show, hide or toggle the SDK's floating view for a given Activity.
 * Each call is forwarded to the GameSDK singleton, while isShow records the last state requested
 * through this service.
 */
package com.garvira.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.garvira.sdk.utils.LogUtil;

@SuppressLint("Registered")
public class FloatViewService extends Service {

    /**
     * Changed only by showFloat, hideFloat and switchFloat, so it does not track floats shown or
     * hidden by calling GameSDK directly.
     */
    private boolean isShow = false;
    private boolean isInitSuccess = false;

    /**
     * Returns the service object itself, so a client in the same process can call its methods
     * after binding.
     */
    public class FloatViewServiceBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatViewServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it; it is
        // meant to live through binding.
        return START_NOT_STICKY;
    }

    public void showFloat(Activity act) {
        isShow = true;
        GameSDK.getInstance(act).floatShow(act);
    }

    public void hideFloat(Activity act) {
        isShow = false;
        GameSDK.getInstance(act).floatHide(act);
    }

    /**
     * Toggles from the local flag: if isShow is false, the float is shown and the flag becomes
     * true.
     */
    public void switchFloat(Activity act) {
        LogUtil.E("FloatViewService", "isShow:" + isShow);
        if (isShow) {
            isShow = false;
            GameSDK.getInstance(act).floatHide(act);
        } else {
            isShow = true;
            GameSDK.getInstance(act).floatShow(act);
        }
    }

    /**
     * Leaves isShow unchanged, so a later switchFloat still acts on the last shown or hidden
     * state.
     */
    public void destroyFloat(Activity act) {
        GameSDK.getInstance(act).floatDestroy(act);
    }

    @Override
    public void onDestroy() {
        // Passing null works only when the GameSDK singleton already exists, since getInstance
        // ignores its argument once an instance is set.
        GameSDK.getInstance(null).floatOnDestroy();
        super.onDestroy();
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        isInitSuccess = initSuccess;
    }
}
