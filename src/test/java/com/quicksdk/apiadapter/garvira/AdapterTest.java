/*
 * Exercises the adapters against the real core under Robolectric. Each test begins with
 * Host.start(), which resets GameSDK and the recorded calls and then runs init. So calls[0] is
 * always the InitNotifier success, and the asserts look from index 1 onward or at the last entry.
 * Notifier results are read from Host.calls as Type.method[args], with a UserInfo shown by its
 * user name. Other results come from the GameCenter and ExCollector log tags or from the adapter
 * getters.
 */
package com.quicksdk.apiadapter.garvira;

import static com.quicksdk.apiadapter.garvira.Host.calls;
import static com.quicksdk.apiadapter.garvira.Host.click;
import static com.quicksdk.apiadapter.garvira.Host.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.garvira.sdk.GameSDK;
import com.garvira.sdk.SDKActivity;
import com.garvira.sdk.center.GameCenter;
import com.garvira.sdk.utils.LogUtil;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    @Test
    public void startUpCopiesLoadsAndInitsTheCore() throws Exception {
        Activity activity = Host.start();
        assertEquals(Arrays.asList("InitNotifier.onSuccess[]"), calls);
        assertEquals("channel.garvira", ActivityAdapter.channelTag);
        assertTrue(LogUtil.isDebug);
        // Start-up places core.jar in a garvira folder under the files directory; the file's
        // presence shows that this copy ran.
        assertTrue(new File(activity.getFilesDir(), "garvira/core.jar").exists());
        assertTrue(GameSDK.getInstance(activity).isInitialized());
    }

    @Test
    public void signInHandsTheUserToTheLoginNotifier() throws Exception {
        Activity activity = Host.start();
        SDKActivity sdk = signIn(activity, "alice");
        assertEquals("LoginNotifier.onSuccess[alice]", last());
        UserInfo user = UserAdapter.getInstance().getUserInfo(activity);
        // The uid is the name's hashCode with the sign bit cleared, as decimal text, so it is
        // never negative.
        assertEquals("" + ("alice".hashCode() & Integer.MAX_VALUE), user.getUID());
        assertEquals(GameSDK.getInstance(activity).getUserInfo().getSdkToken(), user.getToken());
        // The login SDKActivity finishes itself once its account dialog is confirmed.
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void signOutClearsTheUser() throws Exception {
        Activity activity = Host.start();
        signIn(activity, "alice");
        UserAdapter.getInstance().logout(activity);
        assertEquals("LogoutNotifier.onSuccess[]", last());
        // After logout the adapter returns null, not an empty UserInfo.
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
    }

    @Test
    public void switchAccountResultsReachTheSwitchNotifier() throws Exception {
        Activity activity = Host.start();
        // The three switch results are sent directly, with no dialog. A null failure message is
        // recorded as an empty string, as the expected onFailed[, ] shows. A success also replaces
        // the stored user with bob.
        UserAdapter.getInstance().switchAccountSuccessed(activity, "7", "bob", "t");
        UserAdapter.getInstance().switchAccountFailed(null);
        UserAdapter.getInstance().switchAccountCanceled();
        assertEquals(Arrays.asList("SwitchAccountNotifier.onSuccess[bob]", "SwitchAccountNotifier.onFailed[, ]",
                "SwitchAccountNotifier.onCancel[]"), calls.subList(1, 4));
        assertEquals("bob", UserAdapter.getInstance().getUserInfo(activity).getUserName());
    }

    @Test
    public void roleReportSendsTheFiveFields() throws Exception {
        Activity activity = Host.start();
        UserAdapter.getInstance().setGameRoleInfo(activity, role(), true);
        UserAdapter.getInstance().setGameRoleInfo(activity, role(), false);
        // Reads the last two GameCenter lines, which the two reports wrote in order; the fields go
        // out comma-separated as server ID, server name, role ID, role name and level.
        ShadowLog.LogItem[] logs = ShadowLog.getLogsForTag("GameCenter").toArray(new ShadowLog.LogItem[0]);
        assertEquals("roleCreate s1,Server 1,r1,Hero,10", logs[logs.length - 2].msg);
        assertEquals("roleUpdate s1,Server 1,r1,Hero,10", logs[logs.length - 1].msg);
    }

    @Test
    public void paidOrderReachesThePayNotifier() throws Exception {
        Activity activity = Host.start();
        // Marks billing as paid so that confirming the dialog succeeds; Host.start() resets it to
        // false, and with false a confirm fails with code 12.
        GameCenter.setBillingPaid(true);
        PayAdapter.getInstance().pay(activity, "sdk1", "", order(), role());
        click(AlertDialog.BUTTON_POSITIVE);
        // sdk1 is the id passed to pay, cp1 is the order's cpOrderID and extra is its extras
        // parameter.
        assertEquals("PayNotifier.onSuccess[sdk1, cp1, extra]", last());
    }

    @Test
    public void exitConfirmedReachesTheExitNotifier() throws Exception {
        Activity activity = Host.start();
        SdkAdapter.getInstance().exit(activity);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("ExitNotifier.onSuccess[]", last());
        assertTrue(SdkAdapter.getInstance().isShowExitDialog());
        assertEquals("2.0", SdkAdapter.getInstance().getChannelSdkVersion());
        assertEquals("3", SdkAdapter.getInstance().getSdkSubVersion());
    }

    @Test
    public void extensionCallsAreNotSupported() {
        // ExtendAdapter supports no function code: for 101 the call returns an empty string and
        // the support check returns false.
        assertEquals("", ExtendAdapter.getInstance().callFunction(null, 101));
        assertFalse(ExtendAdapter.getInstance().isFunctionSupported(101));
    }

    @Test
    public void loginAndLogoutCodesMapToTheNotifiers() throws Exception {
        Activity activity = Host.start();
        // An empty name makes sign-in fail, so LoginNotifier.onFailed with code 12 is the first
        // entry after init.
        signIn(activity, "");
        UserAdapter.getInstance().login(activity);
        // A second login, cancelled with the negative button, gives onCancel.
        Host.startSDKActivity(SDKActivity.LOGIN_DIALOG);
        click(AlertDialog.BUTTON_NEGATIVE);
        GameSDK sdk = GameSDK.getInstance(activity);
        // Codes are fed straight into the core's login listener. loginSuccess with 13 or 99 still
        // reports onFailed with that code, and logoutSuccess with 22 reports
        // LogoutNotifier.onFailed.
        sdk.getLoginListener().loginSuccess(13);
        sdk.getLoginListener().loginSuccess(99);
        sdk.getLoginListener().logoutSuccess(22);
        assertEquals(Arrays.asList("LoginNotifier.onFailed[12, ]", "LoginNotifier.onCancel[]",
                "LoginNotifier.onFailed[13, ]", "LoginNotifier.onFailed[99, ]", "LogoutNotifier.onFailed[22, ]"), calls.subList(1, calls.size()));
    }

    @Test
    public void payAndExitFailuresMapToTheNotifiers() throws Exception {
        Activity activity = Host.start();
        PayAdapter pay = PayAdapter.getInstance();
        // Five failures in order: an unpaid order confirmed (code 12), a cancel (onCancel with
        // cp1), a null order (message but no cpOrderId), a null role, and a cancelled exit.
        pay.pay(activity, "sdk1", "", order(), role());
        click(AlertDialog.BUTTON_POSITIVE);
        pay.pay(activity, "sdk1", "", order(), role());
        click(AlertDialog.BUTTON_NEGATIVE);
        pay.pay(activity, "sdk1", "", null, role());
        // A null role fails with cp1 and a message whose text is not fixed; the
        // NullPointerException is logged under ExCollector with a PAY prefix.
        pay.pay(activity, "sdk1", "", order(), null);
        SdkAdapter.getInstance().exit(activity);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("PayNotifier.onFailed[cp1, 12, ]", "PayNotifier.onCancel[cp1]",
                "PayNotifier.onFailed[, 没有订单信息, ]"), calls.subList(1, 4));
        assertTrue(calls.get(4).startsWith("PayNotifier.onFailed[cp1, "));
        assertTrue(ShadowLog.getLogsForTag("ExCollector").get(0).msg.startsWith("PAY: java.lang.NullPointerException"));
        assertEquals("ExitNotifier.onFailed[取消退出, ]", calls.get(5));
    }

    @Test
    public void payHelpersDescribeTheOrder() throws Exception {
        Activity activity = Host.start();
        PayAdapter pay = PayAdapter.getInstance();
        OrderInfo order = order();
        pay.pay(activity, "", "", order, role());
        assertEquals("cp1", pay.getOrderId());
        // getGoodsDes reads the order from the last pay call, and reads it live: a count of 10 is
        // put before the name, and after setCount(1) on the same object the count is left out.
        assertEquals("10钻石", pay.getGoodsDes());
        order.setCount(1);
        assertEquals("钻石", pay.getGoodsDes());
        // The callback URL ends with the channel type and then the product code, both read from
        // AppConfig at call time; 42 and p9 make the path end in 42/p9.
        AppConfig.getInstance().setChannelType(42);
        AppConfig.getInstance().setProductCode("p9");
        assertEquals("http://callback.sdk.example/callback/42/p9", pay.getCallbackURL());
    }

    /**
     * The last recorded notifier call; throws an index error if nothing was recorded.
     */
    private static String last() {
        return calls.get(calls.size() - 1);
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("Server 1");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("10");
        return role;
    }

    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp1");
        order.setGoodsName("钻石");
        order.setCount(10);
        order.setAmount(6);
        order.setExtrasParams("extra");
        return order;
    }
}
