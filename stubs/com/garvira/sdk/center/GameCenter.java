/*
 * Stand-in for the Garvira core, which GameSDK loads by name from assets/garvira/core.jar. The
 * real core is the maker's, with its account, payment and update servers behind it, and can not
 * be had here. This one keeps what the shell hands it and answers through plain dialogs; its
 * billing answers unpaid unless a test's own call sets it to paid.
 */
package com.garvira.sdk.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvira.sdk.FloatViewService;
import com.garvira.sdk.SDKActivity;
import com.garvira.sdk.common.ConfigBean;
import com.garvira.sdk.common.UserInfoBean;
import com.garvira.sdk.interfaces.IGameCenter;
import com.garvira.sdk.interfaces.OnExitGameListener;
import com.garvira.sdk.interfaces.OnInitListener;
import com.garvira.sdk.interfaces.OnLoginListener;
import com.garvira.sdk.interfaces.OnPayListener;
import com.garvira.sdk.interfaces.OnUpdateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameCenter implements IGameCenter {

    private static final String TAG = "GameCenter";
    /**
     * System property with the URL of an update zip that checkUpdate answers; unset means none.
     */
    public static final String UPDATE_URL = "garvira.update.url";
    private static boolean billingPaid = false;

    private long lastSMSTime = 0;
    private boolean check = false;
    private boolean initialized = false;
    private boolean login = false;
    private UserInfoBean userInfo = null;
    private final Map<String, String> userData = new HashMap<String, String>();
    private final ConfigBean configInfo = new ConfigBean();
    private OnInitListener initListener = null;
    private OnLoginListener loginListener = null;
    private OnPayListener payListener = null;
    private OnExitGameListener exitGameListener = null;
    private Context context = null;

    private FloatViewService floatService = null;
    private ServiceConnection floatConnection = null;
    private Runnable pendingFloat = null;
    private TextView ball = null;
    private Activity ballActivity = null;

    /**
     * The billing stand-in's answer: only a test's own call makes a payment go through.
     */
    public static void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    @Override
    public long getLastSMSTime() {
        return lastSMSTime;
    }

    @Override
    public boolean isCheck() {
        return check;
    }

    @Override
    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public void setLastSMSTime(long time) {
        lastSMSTime = time;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        initialized = true;
        Log.i(TAG, "init");
        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    @Override
    public void logout() {
        userInfo = null;
        login = false;
        if (loginListener != null) {
            loginListener.logoutSuccess(OnLoginListener.LOGOUT_SUCCEED);
        }
    }

    @Override
    public void login() {
        startSDKActivity(context, SDKActivity.LOGIN_DIALOG);
    }

    // Named as GameSDK passes them.
    @Override
    public void roleCreate(String serverID, String serverName, String roleID, String roleName, String roleLevel) {
        Log.i(TAG, "roleCreate " + serverID + "," + serverName + "," + roleID + "," + roleName + "," + roleLevel);
    }

    @Override
    public void roleUpdate(String serverID, String serverName, String roleID, String roleName, String roleLevel) {
        Log.i(TAG, "roleUpdate " + serverID + "," + serverName + "," + roleID + "," + roleName + "," + roleLevel);
    }

    @Override
    public void pay(Context context, float amount, String productName, String serverID, String roleID,
                    final String cpOrderID, String callbackInfo, final OnPayListener listener) {
        payListener = listener;
        confirm(context, "Pay", productName + "\n" + amount, null, "Pay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (billingPaid) {
                    listener.paySuccess(OnPayListener.PAY_SUCCEED, cpOrderID, "");
                } else {
                    listener.paySuccess(OnPayListener.PAY_FAILURE, cpOrderID, "unpaid");
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.payGoBack();
            }
        });
    }

    @Override
    public void showSDKDialog(final Activity activity, FragmentManager fragmentManager, String tag) {
        AlertDialog dialog;
        if (SDKActivity.LOGIN_DIALOG.equals(tag)) {
            final EditText account = new EditText(activity);
            account.setHint("account");
            dialog = confirm(activity, "Sign in", null, account, "Sign in", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    signIn(account.getText().toString().trim());
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (loginListener != null) {
                        loginListener.cancelLogin();
                    }
                }
            });
        } else {
            dialog = new AlertDialog.Builder(activity).setTitle("Account")
                    .setMessage(userInfo == null ? "not signed in" : userInfo.getUserName())
                    .setPositiveButton("OK", null).show();
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
    }

    private void signIn(String name) {
        if (!TextUtils.isEmpty(name)) {
            UserInfoBean user = new UserInfoBean();
            user.setUid(name.hashCode() & Integer.MAX_VALUE);
            user.setUserName(name);
            user.setSdkToken(UUID.randomUUID().toString());
            userInfo = user;
            login = true;
        }
        if (loginListener != null) {
            loginListener.loginSuccess(login ? OnLoginListener.LOGIN_SUCCEED : OnLoginListener.LOGIN_FAILURE);
        }
    }

    /**
     * A dialog whose second button, like back, cancels it.
     */
    private static AlertDialog confirm(Context context, String title, String message, View view, String ok,
                                       DialogInterface.OnClickListener onOk, DialogInterface.OnCancelListener onCancel) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(view)
                .setPositiveButton(ok, onOk)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(onCancel).show();
    }

    private static void startSDKActivity(Context context, String key) {
        Intent intent = new Intent(context, SDKActivity.class).putExtra(SDKActivity.KEY, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getUserData(String key) {
        return userData.get(key);
    }

    @Override
    public void setUserData(String key, String value) {
        userData.put(key, value);
    }

    @Override
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    @Override
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public OnLoginListener getLoginListener() {
        return loginListener;
    }

    @Override
    public void setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public OnPayListener getPayListener() {
        return payListener;
    }

    @Override
    public ConfigBean getConfigInfo() {
        return configInfo;
    }

    @Override
    public boolean isLogin() {
        return login;
    }

    @Override
    public void setLogin(boolean login) {
        this.login = login;
    }

    @Override
    public void setInitListener(OnInitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public OnExitGameListener getExitGameListener() {
        return exitGameListener;
    }

    @Override
    public void setExitGameListener(OnExitGameListener exitGameListener) {
        this.exitGameListener = exitGameListener;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public void exit(Activity activity) {
        floatDestroy(activity);
        if (floatConnection != null) {
            activity.getApplicationContext().unbindService(floatConnection);
            floatOnDestroy();
        }
    }

    /**
     * Answers later on the main thread, as a server would.
     */
    @Override
    public void checkUpdate(Context mContext, final OnUpdateListener mOnUpdateListener) {
        final String url = System.getProperty(UPDATE_URL, "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mOnUpdateListener.onSuccess(url);
            }
        });
    }

    @Override
    public void floatShow(final Activity activity) {
        if (ball != null && ballActivity != activity) {
            floatDestroy(ballActivity);
        }
        if (ball == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFF2E7D32);
            ball = new TextView(activity);
            ball.setText("SDK");
            ball.setTextColor(Color.WHITE);
            ball.setGravity(Gravity.CENTER);
            ball.setBackground(shape);
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSDKActivity(activity, SDKActivity.FLOAT_DIALOG);
                }
            });
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            activity.addContentView(ball, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
            ballActivity = activity;
        }
        ball.setVisibility(View.VISIBLE);
    }

    @Override
    public void floatHide(Activity activity) {
        if (ball != null) {
            ball.setVisibility(View.GONE);
        }
    }

    @Override
    public void floatOnDestroy() {
        floatService = null;
        floatConnection = null;
        pendingFloat = null;
        ball = null;
        ballActivity = null;
    }

    @Override
    public void floatDestroy(Activity activity) {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
        ballActivity = null;
    }

    @Override
    public void exitDialog(Activity activity) {
        confirm(activity, "Exit", "Exit the game?", null, "Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitGameListener.onSuccess();
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exitGameListener.onCancel();
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        lifecycle("onResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        lifecycle("onPause", activity);
    }

    @Override
    public void onCreate(Activity activity) {
        lifecycle("onCreate", activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        lifecycle("onDestroy", activity);
    }

    @Override
    public void onStop(Activity activity) {
        lifecycle("onStop", activity);
    }

    @Override
    public void onStart(Activity activity) {
        lifecycle("onStart", activity);
    }

    @Override
    public void onRestart(Activity activity) {
        lifecycle("onRestart", activity);
    }

    private static void lifecycle(String event, Activity activity) {
        Log.i(TAG, event + " " + activity.getClass().getSimpleName());
    }

    @Override
    public void showFloatingView(final Activity activity) {
        withFloatService(activity, new Runnable() {
            @Override
            public void run() {
                floatService.showFloat(activity);
            }
        });
    }

    @Override
    public void switchFloatingView(final Activity activity) {
        withFloatService(activity, new Runnable() {
            @Override
            public void run() {
                floatService.switchFloat(activity);
            }
        });
    }

    /**
     * Binds nothing: with no service bound or binding there is no ball to hide.
     */
    @Override
    public void hideFloatingView(final Activity activity) {
        if (floatConnection == null) {
            return;
        }
        withFloatService(activity, new Runnable() {
            @Override
            public void run() {
                floatService.hideFloat(activity);
            }
        });
    }

    /**
     * Runs the call on FloatViewService, binding it once; a call made while it binds waits for it.
     */
    private void withFloatService(Activity activity, Runnable call) {
        if (floatService != null) {
            call.run();
            return;
        }
        pendingFloat = call;
        if (floatConnection != null) {
            return;
        }
        floatConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                floatService = ((FloatViewService.FloatViewServiceBinder) service).getService();
                if (pendingFloat != null) {
                    pendingFloat.run();
                    pendingFloat = null;
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                floatService = null;
            }
        };
        activity.getApplicationContext().bindService(new Intent(activity, FloatViewService.class), floatConnection, Context.BIND_AUTO_CREATE);
    }
}
