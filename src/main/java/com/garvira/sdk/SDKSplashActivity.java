/*
 * Abstract fullscreen splash screen that shows an orientation-specific image and calls the
 * subclass's onSplashStop once two conditions both hold: a five-second countdown has finished, and
 * the storage permission step is done. Each condition sets its own flag and calls checkFinish, so
 * whichever finishes last triggers onSplashStop. The permission step counts as done right away on
 * API levels up to LOLLIPOP or when the permission is already granted. Otherwise it ends when the
 * request's result comes back. Lifecycle events are forwarded to GameSDK only while gameSDK is
 * non-null.
 */
package com.garvira.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvira.sdk.common.MResource;
import com.garvira.sdk.utils.LogUtil;

public abstract class SDKSplashActivity extends Activity {

    private static final String TAG = "SDKSplashActivity";
    private RelativeLayout mainLayout = null;
    private ImageView logoImg = null;
    private GameSDK gameSDK = null;

    /**
     * The two completion flags read by checkFinish; onSplashStop needs both to be true.
     */
    private boolean countFinish = false;
    private boolean permissionFinish = false;
    /**
     * Runs for 5000 ms with 1000 ms ticks; the ticks do nothing, and only onFinish matters.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            countFinish = true;
            checkFinish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes before
        // startSplash calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startSplash();
        // Above LOLLIPOP the permission may need a runtime request; at or below it, the step is
        // treated as finished at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            requestExternalStorage();
        } else {
            permissionFinish = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for this request code, granted or denied, marks the step done, so the splash
        // ends either way.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            permissionFinish = true;
            checkFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gameSDK != null) {
            LogUtil.E(TAG, "onPause~~~~");
            gameSDK.onPause(SDKSplashActivity.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (gameSDK != null) {
            LogUtil.E(TAG, "onStop~~~~");
            gameSDK.onStop(SDKSplashActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameSDK != null) {
            LogUtil.E(TAG, "onResume~~~~");
            gameSDK.onResume(SDKSplashActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling onSplashStop after the activity is gone.
        countDownTimer.cancel();
        if (gameSDK != null) {
            LogUtil.E(TAG, "onDestroy~~~~");
            gameSDK.onDestroy(SDKSplashActivity.this);
        }
        super.onDestroy();
    }

    /**
     * Called once both the countdown and the permission step are done; the subclass decides what
     * follows the splash.
     */
    abstract public void onSplashStop();

    public void startSplash() {
        int imgID;
        // Portrait uses "game_sdk_splash_p". Landscape and any other orientation use
        // "game_sdk_splash_l".
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            imgID = MResource.getIdByDrawable(this, "game_sdk_splash_p");
        } else {
            imgID = MResource.getIdByDrawable(this, "game_sdk_splash_l");
        }
        mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.setVisibility(View.VISIBLE);
        logoImg = new ImageView(this);
        logoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        logoImg.setBackgroundResource(imgID);
        mainLayout.addView(logoImg, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(mainLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Starting the countdown here means the five seconds include any time the permission
        // dialog is open.
        countDownTimer.start();
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private void requestExternalStorage() {
        String[] requestPermission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Counts the permissions not yet granted. With the single storage permission, this is 0 or
        // 1, and any missing one triggers a request for the whole array.
        int lacks = 0;
        for (String permission : requestPermission) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ++lacks;
            }
        }
        if (lacks > 0) {
            ActivityCompat.requestPermissions(this, requestPermission, REQUEST_EXTERNAL_STORAGE);
        } else {
            // Already granted, so no result callback will come. checkFinish is left to the
            // countdown's onFinish, which sees this flag set.
            permissionFinish = true;
        }
    }

    private void checkFinish() {
        if (permissionFinish && countFinish) {
            onSplashStop();
        }
    }
}
