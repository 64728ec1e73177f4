/*
 * Declares payment callbacks; paySuccess carries state code 11 or 12 with an order id and message.
 */
package com.garvira.sdk.interfaces;

/**
 * Description:支付接口
 */

public interface OnPayListener {
    int PAY_SUCCEED = 11;//支付成功
    int PAY_FAILURE = 12;//支付失败
    void paySuccess(int payState,String orderId,String msg);
    void payGoBack();
}
