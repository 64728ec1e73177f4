/*
 * Shared by AdapterTest and ShellTest, and start() must run first in each test. It clears
 * GameSDK's singleton by reflection, empties calls, sets billing to unpaid and registers recording
 * notifiers. It then sets the channel name, builds an activity and runs onApplicationInit and
 * init, and drains the looper. The other helpers act for the system and the player:
 * startSDKActivity builds the activity the core requested, click presses a button and lets posted
 * work run, and signIn combines them to log in with a given name.
 */
package com.quicksdk.apiadapter.garvira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garvira.sdk.GameSDK;
import com.garvira.sdk.SDKActivity;
import com.garvira.sdk.center.GameCenter;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The aggregator host's part in the tests: notifiers that record what they receive, and the
 * start-up calls. Robolectric keeps statics between tests, so each start builds GameSDK anew.
 */
class Host {
    /**
     * Entries are Type.method[args] in arrival order; the list is static, so only start() clears
     * it between tests.
     */
    static final List<String> calls = new ArrayList<String>();

    static Activity start() throws Exception {
        // Relies on GameSDK keeping its singleton in a private static field named instance;
        // without that field every test stops here with NoSuchFieldException.
        Field instance = GameSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        calls.clear();
        // Billing starts unpaid, so an order counts as paid only after a test calls
        // setBillingPaid(true) itself.
        GameCenter.setBillingPaid(false);
        QuickSDK.getInstance().setInitNotifier(record(InitNotifier.class))
                .setLoginNotifier(record(LoginNotifier.class)).setLogoutNotifier(record(LogoutNotifier.class))
                .setSwitchAccountNotifier(record(SwitchAccountNotifier.class))
                .setPayNotifier(record(PayNotifier.class)).setExitNotifier(record(ExitNotifier.class));
        // Stored before onApplicationInit; AdapterTest shows that this order leads to channelTag
        // channel.garvira.
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "garvira");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAdapter.getInstance().onApplicationInit(RuntimeEnvironment.getApplication());
        SdkAdapter.getInstance().init(activity);
        // Drains the main looper so that work posted during init has run before the test
        // continues.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the SDKActivity that the core asked for, as Android would. */
    static SDKActivity startSDKActivity(String key) {
        // Takes the next started intent, so calls must follow the order in which the core started
        // activities. If nothing was started the intent is null and the next line throws
        // NullPointerException; a wrong KEY extra fails with the intent in the message.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!key.equals(intent.getStringExtra(SDKActivity.KEY))) throw new AssertionError(intent);
        return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static SDKActivity signIn(Activity activity, String name) {
        UserAdapter.getInstance().login(activity);
        SDKActivity sdk = startSDKActivity(SDKActivity.LOGIN_DIALOG);
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        click(AlertDialog.BUTTON_POSITIVE);
        return sdk;
    }

    private static <T> T record(final Class<T> type) {
        // A dynamic proxy for the notifier interface. Every method, whatever its name, only
        // records and returns null, which suits notifiers whose methods return void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                List<Object> shown = new ArrayList<Object>();
                for (Object arg : args == null ? new Object[0] : args) {
                    // A UserInfo is recorded by its user name and every other argument as it is,
                    // so an empty message and an empty trace print as [, ].
                    shown.add(arg instanceof UserInfo ? ((UserInfo) arg).getUserName() : arg);
                }
                // Joins the interface's simple name, the method name and the argument list's
                // toString, for example PayNotifier.onCancel[cp1].
                calls.add(type.getSimpleName() + "." + method.getName() + shown);
                return null;
            }
        }));
    }
}
