/*
 * Bridges QuickSDK's payment interface to the channel GameSDK. pay() stores the server order id
 * and the order, then starts a GameSDK payment. Its listener routes the result into paySuccessed,
 * payFailed or payCanceled, which forward to QuickSDK's pay notifier when one is registered. The
 * single instance keeps sdkOrderId and orderInfo from the latest pay() call, and the helpers read
 * them, so they depend on pay() having stored a non-null order.
 */
package com.quicksdk.apiadapter.garvira;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.garvira.sdk.GameSDK;
import com.garvira.sdk.interfaces.OnPayListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
	private static class AdapterHolder {
		/**
		 * The holder class is loaded only on the first getInstance() call, so by JVM
		 * class-initialization rules the instance is created lazily and exactly once.
		 */
		static PayAdapter instance = new PayAdapter();
	}
	private String tag = ActivityAdapter.channelTag;
	private OrderInfo orderInfo;
	private String sdkOrderId;
	
	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}
	
	@Override
	public void charge(Activity activity, OrderInfo order, GameRoleInfo role) {
	}

	@Override
	public void pay(Activity context, String sdkOrderId, String payParams,OrderInfo orderInfo, final GameRoleInfo roleInfo) {
		Log.d(tag, "pay");
        // Stored before the null check so that the failure path and later listener callbacks see
        // this call's values rather than a previous order's.
        this.sdkOrderId = sdkOrderId;
        this.orderInfo = orderInfo;
		if (orderInfo == null) {
			Log.e(tag, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}
		
		try {
			// Records the role before charging; the role's server id and role id are also passed
			// into the GameSDK call.
			CheckGameRoleInfo.setGameRoleInfo(roleInfo);
			// The amount is narrowed to float for GameSDK; getOrderId() supplies the server order
			// id, or the CP order id when that is empty.
			GameSDK.getInstance(context).pay(context, (float)orderInfo.getAmount(), orderInfo.getGoodsName(),
					roleInfo.getServerID(), roleInfo.getGameRoleID(), getOrderId(),getOrderId(), new OnPayListener() {
				
				@Override
				public void paySuccess(int code, String orderno, String errmsg) {
					// Codes other than PAY_SUCCEED or PAY_FAILURE produce no notification.
					if (code == OnPayListener.PAY_SUCCEED) {
						paySuccessed();
					} else if (code == OnPayListener.PAY_FAILURE) {
						payFailed("" + code);
					}
				}
				
				@Override
				public void payGoBack() {
					// Backing out of the payment screen is reported to the notifier as a cancel
					// rather than a failure.
					payCanceled();
					
				}
			});
			
			

		} catch (Exception e) {
			// An exception thrown while starting the payment is reported under the PAY node, then
			// passed to the notifier as a failure carrying the exception's message.
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}
	

	@Override
	public String getPayParams() {
		return null;
	}
	
	public void payFailed(Throwable e) {
		Log.e(tag, "pay failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
		}

	}

	public void payFailed(String content) {
		Log.e(tag, "pay failed: " + content);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// null when pay() got a null order
			String cpOrderId = orderInfo == null ? "" : orderInfo.getCpOrderID();
			QuickSDK.getInstance()
					.getPayNotifier()
							.onFailed(cpOrderId,
									content == null ? "" : content, "");
		}
	}

	public void paySuccessed() {
		Log.d(tag, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onSuccess(sdkOrderId, orderInfo.getCpOrderID(),orderInfo.getExtrasParams());
		}


	}
	
	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	
	public String getOrderId() {
		// Example: with sdkOrderId null or "" and CP order "A1", the result is "A1"; with
		// sdkOrderId "S9", it is "S9".
		return TextUtils.isEmpty(sdkOrderId)?(orderInfo.getCpOrderID()):sdkOrderId;
	}
	
	
	public String getGoodsDes() {
		// A count of 1 is dropped from the description; for example, count 1 and name "Gem" give
		// "Gem", while count 10 gives "10Gem".
		return (orderInfo.getCount()==1?"":orderInfo.getCount())+ orderInfo.getGoodsName(); //例如10钻石  10是商品数量，钻石是商品名称
	}
	

	public String getCallbackURL() {
		StringBuilder builder = new StringBuilder();
		// The path ends with the channel type, a slash and the product code, both read from
		// AppConfig.
		builder.append("http://callback.sdk.example/callback/")
		.append(AppConfig.getInstance().getChannelType()).append("/").append(AppConfig.getInstance().getProductCode());
		return builder.toString();
	}
}
