/*
 * Covers the parts around the adapters: lifecycle relaying, the floating ball and its service, the
 * account dialog in SDKActivity, GameSDK's state accessors and MResource lookups. Before each test
 * the real FloatViewService is created and registered with the shadow application, so a bind from
 * the code under test gets this same instance. The test can then ask that instance whether the
 * ball is shown. The ball is found as the last child of the activity's content view.
 */
package com.quicksdk.apiadapter.garvira;

import static com.quicksdk.apiadapter.garvira.Host.click;
import static com.quicksdk.apiadapter.garvira.Host.idle;
import static com.quicksdk.apiadapter.garvira.Host.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.sdk.FloatViewService;
import com.garvira.sdk.GameSDK;
import com.garvira.sdk.R;
import com.garvira.sdk.SDKActivity;
import com.garvira.sdk.common.MResource;
import com.garvira.sdk.common.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private FloatViewService service;

    @Before
    public void bindableService() {
        // setupService creates the service; its binder is what the shadow application hands back
        // when FloatViewService is bound.
        service = Robolectric.setupService(FloatViewService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatViewService.class), service.onBind(null));
    }

    @Test
    public void lifecycleReachesTheCoreAndTheBallFollowsSignIn() throws Exception {
        Activity activity = Host.start();
        ActivityAdapter host = ActivityAdapter.getInstance();
        // getResId resolves by name through the application context that onApplicationInit stored;
        // here it matches R's id, and after onDestroy the same call throws NullPointerException.
        assertEquals(R.drawable.game_sdk_splash_p, ActivityAdapter.getResId("game_sdk_splash_p", "drawable"));
        host.onCreate(activity);
        host.onStart(activity);
        host.onResume(activity);
        idle();
        // No ball before anyone signs in, even after onResume.
        assertFalse(service.isShow());
        signIn(activity, "alice");
        // A resume after sign-in is what shows the ball; the idle lets posted work, the bind
        // included, run first.
        host.onResume(activity);
        idle();
        assertEquals(View.VISIBLE, ball(activity).getVisibility());
        host.onPause(activity);
        host.onStop(activity);
        // onPause and onStop hide the ball by setting it GONE; it stays in the content view as the
        // last child.
        assertEquals(View.GONE, ball(activity).getVisibility());
        host.onRestart(activity);
        host.onDestroy(activity);
        List<String> seen = new ArrayList<String>();
        // GameCenter also logs other lines, such as role reports; only lines that start with on
        // are lifecycle relays, each followed by the simple class name, here Activity because Host
        // builds a plain Activity.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameCenter")) {
            if (item.msg.startsWith("on")) seen.add(item.msg);
        }
        // onResume appears twice because resume is called before and after sign-in; each relay
        // reaches the core whether or not a user is signed in.
        assertEquals("[onCreate Activity, onStart Activity, onResume Activity, onResume Activity, onPause Activity, "
                + "onStop Activity, onRestart Activity, onDestroy Activity]", seen.toString());
        // NullPointerException is the expected sign that onDestroy let go of the application
        // context; if nothing is thrown, the test fails with its own error.
        try {
            ActivityAdapter.getResId("game_sdk_splash_p", "drawable");
            throw new AssertionError("app context kept after onDestroy");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void sdkActivityShowsTheAccountDialogAndFinishesWithIt() throws Exception {
        Activity activity = Host.start();
        signIn(activity, "alice");
        // Opened directly with FLOAT_DIALOG, the same key that a click on the ball starts
        // SDKActivity with.
        Intent intent = new Intent(activity, SDKActivity.class).putExtra(SDKActivity.KEY, SDKActivity.FLOAT_DIALOG);
        SDKActivity sdk = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
        // The dialog's message is the signed-in user's name.
        assertEquals("alice", shadowOf(Host.dialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        // Confirming the dialog also finishes the SDKActivity.
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void floatingBallShowsHidesAndOpensTheAccountDialog() throws Exception {
        Activity activity = Host.start();
        GameSDK sdk = GameSDK.getInstance(activity);
        // Works with no user signed in; isShow is checked after the idle lets posted work run.
        sdk.showFloatingView(activity);
        idle();
        assertTrue(service.isShow());
        assertEquals(View.VISIBLE, ball(activity).getVisibility());
        // From the shown state, switchFloatingView hides: the service reports not shown and the
        // ball turns GONE.
        sdk.switchFloatingView(activity);
        assertFalse(service.isShow());
        assertEquals(View.GONE, ball(activity).getVisibility());
        sdk.switchFloatingView(activity);
        View ball = ball(activity);
        // The ball is a TextView that reads SDK.
        assertEquals("SDK", ((TextView) ball).getText().toString());
        // Clicking the ball starts SDKActivity with FLOAT_DIALOG, which startSDKActivity checks.
        ball.performClick();
        Host.startSDKActivity(SDKActivity.FLOAT_DIALOG);
        sdk.hideFloatingView(activity);
        assertFalse(service.isShow());
        // destroyFloat takes the view out of its parent; the ball reference was kept from before,
        // so its null parent shows the removal.
        service.destroyFloat(activity);
        assertEquals(null, ball.getParent());
    }

    @Test
    public void gameStatePassesThroughTheCore() throws Exception {
        Activity activity = Host.start();
        GameSDK sdk = GameSDK.getInstance(activity);
        // Each setter is read back through its getter; GameSDK returns the values as given,
        // including the same UserInfoBean object.
        sdk.setUserData("vip", "3");
        sdk.setLastSMSTime(1234L);
        sdk.setCheck(true);
        sdk.setLogin(true);
        // Init left this true, as AdapterTest asserts, so reading false back shows that the flag
        // is writable.
        sdk.setInitialized(false);
        UserInfoBean user = new UserInfoBean();
        sdk.setUserInfo(user);
        assertEquals("3", sdk.getUserData("vip"));
        assertEquals(1234L, sdk.getLastSMSTime());
        assertTrue(sdk.isCheck() && sdk.isLogin() && !sdk.isInitialized());
        assertSame(user, sdk.getUserInfo());
        assertEquals(0, sdk.getConfigInfo().getAppID());
        assertNotNull(sdk.getExitGameListener());
        assertNotNull(sdk.getLoginListener());
    }

    @Test
    public void resourcesAreFoundByName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.game_sdk_splash_l, MResource.getIdByDrawable(context, "game_sdk_splash_l"));
        assertEquals(R.drawable.game_sdk_splash_p, MResource.getIdByName(context, "drawable", "game_sdk_splash_p"));
        // A missing name is handled differently by each lookup: getIdByName gives 0,
        // getIdsByStyleableArray gives null, getStringByString throws Resources.NotFoundException
        // and getIdByStyleable throws NullPointerException.
        assertEquals(0, MResource.getIdByName(context, "drawable", "missing"));
        assertNull(MResource.getIdsByStyleableArray(context, "missing"));
        try {
            MResource.getStringByString(context, "missing");
            throw new AssertionError("no throw for a missing string");
        } catch (Resources.NotFoundException expected) {
        }
        try {
            MResource.getIdByStyleable(context, "missing");
            throw new AssertionError("no throw for a missing styleable");
        } catch (NullPointerException expected) {
        }
    }

    private static View ball(Activity activity) {
        // Relies on the ball being the last child of the content view; a view added after it would
        // be returned instead.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }
}
