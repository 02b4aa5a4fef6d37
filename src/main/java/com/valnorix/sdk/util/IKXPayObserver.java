/*
 * Callback interface that delivers billing connection, product lookup, purchase and consumption
 * results to the implementer as strings.
 */
package com.valnorix.sdk.util;

public interface IKXPayObserver {
	// IAP 连接是否成功
		void billingResult(String result);

		// 获取产品信息结果
		void getProductDetailResult(String resultStr);

		// 支付成功通知
		void notifyBuySuccessResult(String msg, String purchaseData);

		// 消耗订单结果通知
		void notifyConsumeSuccessResult(String msg,String purchaseToken,String developerPayload);
}
