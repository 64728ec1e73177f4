/*
 * Untitled activity that passes its FragmentManager and the intent's "Key" extra, such as
 * LOGIN_DIALOG or FLOAT_DIALOG, to GameSDK.showSDKDialog, which shows the matching SDK dialog.
 */
package com.garvira.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class SDKActivity extends Activity {

    public static final String KEY = "Key";
    public static final String LOGIN_DIALOG = "Login";
    public static final String FLOAT_DIALOG = "Float";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GameSDK.getInstance(SDKActivity.this).showSDKDialog(SDKActivity.this, getFragmentManager(), getIntent().getStringExtra(KEY));
    }
}
