/*
 * onCreate relies on its order. The channel name goes into AppConfig before onApplicationInit, and
 * the notifiers are registered before init so that init's result reaches them. Only then does the
 * SDK adapter start. Each lifecycle callback is relayed to ActivityAdapter after the platform's
 * own handling, except onDestroy, which relays first. The public actions are called from outside,
 * by ExampleRun, and their results come back only through the notifiers, each of which prints one
 * line.
 */
package com.garvira.example;

import android.app.Activity;
import android.os.Bundle;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.garvira.ActivityAdapter;
import com.quicksdk.apiadapter.garvira.PayAdapter;
import com.quicksdk.apiadapter.garvira.SdkAdapter;
import com.quicksdk.apiadapter.garvira.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

/**
 * The example game's activity. It plays the aggregator host's part (channel config, notifiers,
 * adapter start-up, lifecycle forwarding) and the game's (sign in, role report, pay, exit).
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onApplicationInit, the same order Host uses; with it, AdapterTest sees
        // ActivityAdapter.channelTag become channel.garvira.
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "garvira");
        ActivityAdapter.getInstance().onApplicationInit(getApplication());
        // Registered before init, because AdapterTest shows init ending in InitNotifier.onSuccess.
        setNotifiers();
        ActivityAdapter.getInstance().onCreate(this);
        SdkAdapter.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityAdapter.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityAdapter.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityAdapter.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityAdapter.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityAdapter.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // Relays before super, unlike the other callbacks; ShellTest shows that the adapter lets
        // go of its application context here, after which getResId throws NullPointerException.
        ActivityAdapter.getInstance().onDestroy(this);
        super.onDestroy();
    }

    /**
     * Only asks for sign-in. The result arrives later through the LoginNotifier, once the SDK
     * activity the adapter starts has been built and its dialog answered.
     */
    public void signIn() {
        UserAdapter.getInstance().login(this);
    }

    public void reportRole() {
        // true reports a role creation and false an update; AdapterTest sees them logged under
        // GameCenter as roleCreate and roleUpdate.
        UserAdapter.getInstance().setGameRoleInfo(this, role(), true);
        // role() builds a new object on each call, so the printed name comes from a second copy
        // with the same fields, not from the object that was sent.
        print("role reported: " + role().getGameRoleName());
    }

    public void pay() {
        // A fixed order: cp-1, 60 gems for amount 6. The outcome arrives through the PayNotifier
        // once the payment dialog is answered; AdapterTest shows that a null order or a null role
        // also ends in onFailed.
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsName("gems");
        order.setCount(60);
        order.setAmount(6);
        // Whatever is set here comes back as the third argument of PayNotifier.onSuccess, as
        // AdapterTest shows with extra.
        order.setExtrasParams("");
        // sdk-1 comes back as the sdkOrderId in PayNotifier.onSuccess; AdapterTest shows the same
        // with sdk1.
        PayAdapter.getInstance().pay(this, "sdk-1", "", order, role());
    }

    public void exit() {
        // Exit is confirmed through a dialog: per AdapterTest, the positive button leads to
        // ExitNotifier.onSuccess and the negative button to onFailed.
        SdkAdapter.getInstance().exit(this);
    }

    /**
     * All five fields are filled, so CheckGameRoleInfo, which logs each empty one, has nothing to
     * report.
     */
    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("Server 1");
        role.setGameRoleID("101");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("1");
        return role;
    }

    /**
     * Writes to standard output, not to the Android log, so the lines appear whatever
     * LogUtil.isDebug holds.
     */
    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    /**
     * All six notifiers are registered in one chained statement, and onCreate runs it before init.
     */
    private void setNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                print("init: success");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("init: failed " + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Per AdapterTest, the uid is the decimal text of the user name's hashCode with
                // the sign bit cleared, so it is never negative.
                print("login: success uid=" + userInfo.getUID() + " name=" + userInfo.getUserName());
            }

            @Override
            public void onCancel() {
                print("login: cancelled");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("login: failed " + message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                print("logout: success");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("logout: failed " + message);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                print("switch account: success name=" + userInfo.getUserName());
            }

            @Override
            public void onCancel() {
                print("switch account: cancelled");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("switch account: failed " + message);
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                print("pay: success " + sdkOrderId + " " + cpOrderId);
            }

            @Override
            public void onCancel(String cpOrderId) {
                print("pay: cancelled " + cpOrderId);
            }

            @Override
            public void onFailed(String cpOrderId, String message, String trace) {
                // message carries a failure code as text; AdapterTest sees 12 when an unpaid
                // order's dialog is confirmed.
                print("pay: failed " + cpOrderId + " code " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                print("exit: success");
            }

            @Override
            public void onFailed(String message, String trace) {
                // A cancelled exit dialog arrives here, because ExitNotifier has no cancel
                // callback.
                print("exit: failed " + message);
            }
        });
    }
}
