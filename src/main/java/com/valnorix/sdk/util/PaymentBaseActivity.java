/*
 * Base for the payment list screens. initIapData shows the view, reads the comma-separated
 * productIds extra, queries those products with price type 0 and calls preparePay once they are in
 * proArrayList; a failed query finishes the screen. Choosing a product opens ConsumptionActivity
 * with its id and with payExtraData as developerPayload, then finishes this screen. mContext has
 * to be set before initIapData, since the IAP client is taken from it.
 */
package com.valnorix.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.iap.Iap;
import com.valnorix.sdk.common.ExceptionHandle;
import com.valnorix.sdk.common.IapApiCallback;
import com.valnorix.sdk.common.IapRequestHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支付页面的基类：按商品id查询商品，点击商品后到 ConsumptionActivity 购买
 */
public abstract class PaymentBaseActivity extends Activity {

	protected String TAG = "PaymentBaseActivity";

	protected Activity mContext;

	// 透传支付参数
	protected String payExtraData;

	protected String sku;

	protected ArrayList<ProductBean> proArrayList = new ArrayList<ProductBean>();

	protected ProductBean m_productBean;

	// 初始化界面，有商品id时查询商品信息
	protected void initIapData() {
		initView();
		// Without the extra nothing is queried, and preparePay never runs.
		String productIds = getIntent().getStringExtra("productIds");
		if (productIds == null) {
			return;
		}
		// The split is on commas only: e.g. gems60,gems300 gives two ids, and any spaces stay part
		// of an id.
		IapRequestHelper.obtainProductInfo(Iap.getIapClient(mContext), Arrays.asList(productIds.split(",")), 0,
				new IapApiCallback<List<ProductBean>>() {
					@Override
					public void onSuccess(List<ProductBean> result) {
						proArrayList.addAll(result);
						preparePay();
					}

					@Override
					public void onFail(Exception e) {
						Log.e(TAG, "obtainProductInfo, returnCode: " + ExceptionHandle.handle(mContext, e));
						finishActivity();
					}
				});
	}

	// 购买商品
	protected void pay(String sku) {
		Intent intent = new Intent(mContext, ConsumptionActivity.class);
		intent.putExtra("productId", sku);
		intent.putExtra("developerPayload", payExtraData);
		startActivity(intent);
		finishActivity();
	}

	protected void pay(ProductBean productBean) {
		pay(productBean.getProductId());
	}

	abstract void initView();

	abstract void initViewData();

	abstract void preparePay();

	abstract void finishActivity();
}
