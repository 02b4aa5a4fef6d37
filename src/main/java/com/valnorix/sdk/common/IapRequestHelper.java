/*
 * Wraps HMS IapClient calls so that results arrive through IapApiCallback. Each method fills a
 * request object, starts the task and hands either the success value or the exception to the
 * callback. obtainProductInfo first turns each ProductInfo into a ProductBean, and
 * consumeOwnedPurchase reports to ViewUtil.mPayObserver instead of taking a callback. The type
 * argument goes straight to setPriceType, and the calls in ViewUtil and PaymentBaseActivity pass
 * 0. The methods return nothing, so results exist only in the listeners.
 */
package com.valnorix.sdk.common;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;
import com.valnorix.sdk.util.ProductBean;
import com.valnorix.sdk.util.ViewUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 华为内购接口的请求封装
 */
public class IapRequestHelper {
	private static final String TAG = "IapRequestHelper";

	// 检查 IAP 环境（是否已登录华为帐号、所在地区是否支持）
	public static void isEnvReady(IapClient iapClient, final IapApiCallback<IsEnvReadyResult> callback) {
		iapClient.isEnvReady().addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
	}

	// 查询商品信息，每个商品转为 ProductBean
	public static void obtainProductInfo(IapClient iapClient, List<String> productIds, int type,
			final IapApiCallback<List<ProductBean>> callback) {
		ProductInfoReq req = new ProductInfoReq();
		req.setPriceType(type);
		req.setProductIds(productIds);
		iapClient.obtainProductInfo(req).addOnSuccessListener(result -> {
			List<ProductBean> productBeans = new ArrayList<ProductBean>();
			// Beans keep the order of the returned list, not the order of productIds, and the
			// micros price is stored as text through String.valueOf.
			for (ProductInfo productInfo : result.getProductInfoList()) {
				ProductBean productBean = new ProductBean();
				productBean.setProductId(productInfo.getProductId());
				productBean.setTitle(productInfo.getProductName());
				productBean.setDescription(productInfo.getProductDesc());
				productBean.setPrice(productInfo.getPrice());
				productBean.setPrice_amount_micros(String.valueOf(productInfo.getMicrosPrice()));
				productBean.setPrice_currency_code(productInfo.getCurrency());
				productBeans.add(productBean);
			}
			// An empty result still reaches onSuccess, as an empty list.
			callback.onSuccess(productBeans);
		}).addOnFailureListener(callback::onFail);
	}

	// 创建购买订单
	public static void createPurchaseIntent(IapClient iapClient, String productId, String developerPayload, int type,
			final IapApiCallback<PurchaseIntentResult> callback) {
		PurchaseIntentReq req = new PurchaseIntentReq();
		req.setProductId(productId);
		req.setPriceType(type);
		req.setDeveloperPayload(developerPayload);
		iapClient.createPurchaseIntent(req).addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
	}

	// 拉起 HMS 的处理页面（结算页、登录页等）
	public static void startResolutionForResult(Activity activity, Status status, int reqCode) {
		// With no resolution there is no page to open, so the call ends with only a log entry and
		// the caller hears nothing back.
		if (status == null || !status.hasResolution()) {
			Log.e(TAG, "status has no resolution");
			return;
		}
		try {
			// The page's outcome comes back to the activity's onActivityResult under reqCode,
			// which ViewUtil.onActivityResult reads for REQ_CODE_ENV_READY.
			status.startResolutionForResult(activity, reqCode);
		} catch (IntentSender.SendIntentException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	// 查询已购买未消耗的商品（一页）
	public static void obtainOwnedPurchases(IapClient iapClient, int type, String continuationToken,
			final IapApiCallback<OwnedPurchasesResult> callback) {
		OwnedPurchasesReq req = new OwnedPurchasesReq();
		req.setPriceType(type);
		// A null token asks for the first page, and the token of a previous result asks for the
		// next one, which is how ViewUtil.queryObtainOwnedPurchases walks the pages.
		req.setContinuationToken(continuationToken);
		iapClient.obtainOwnedPurchases(req).addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
	}

	// 消耗商品，成功后通知支付观察者
	public static void consumeOwnedPurchase(IapClient iapClient, String purchaseToken) {
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		req.setPurchaseToken(purchaseToken);
		iapClient.consumeOwnedPurchase(req).addOnSuccessListener(result -> {
			try {
				// The consume result carries the purchase JSON, which is parsed here for the three
				// fields the observer gets. If parsing fails, the consume has still happened but
				// only a log entry shows it. A failed consume is likewise only logged.
				InAppPurchaseData purchaseData = new InAppPurchaseData(result.getConsumePurchaseData());
				ViewUtil.mPayObserver.notifyConsumeSuccessResult(purchaseData.getProductId(),
						purchaseData.getDeveloperPayload(), purchaseData.getPurchaseToken());
			} catch (JSONException e) {
				Log.e(TAG, "consumeOwnedPurchase: " + e.getMessage());
			}
		}).addOnFailureListener(e -> Log.e(TAG, "consumeOwnedPurchase, returnCode: " + ExceptionHandle.handle(null, e)));
	}
}
