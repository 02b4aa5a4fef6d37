/*
 * Pays for one product described by a JSON string in the payRequest extra, with no list to choose
 * from. onCreate parses the fields and requires amount, price, username and appname to be
 * non-empty. It then builds m_productBean from the parsed values and calls pay with it. The view
 * hooks are empty because nothing is displayed.
 */
package com.valnorix.sdk.util;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequestActivity extends PaymentBaseActivity {

    private String payRequest;
    private String amount;
    private String price;
    private String username;
    private String appname;
    private String description;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourcesIdByName(PayRequestActivity.this, "layout", "valnorix_pay_request"));
		TAG = "PayRequestActivity";
        mContext = PayRequestActivity.this;

		// 透传支付参数
        payExtraData = ViewUtil.payrequest_extradata;

		payRequest = getIntent().getStringExtra("payRequest");
		// A missing key throws at its getString, leaving that field and every later one null. For
		// example, a missing "price" leaves price, username and appname null, so the check below
		// logs and no payment starts.
		try {
			JSONObject payrequest = new JSONObject(payRequest);
			amount = payrequest.getString("amount");
			sku = payrequest.getString("productid");
			price = payrequest.getString("price");
			username = payrequest.getString("username");
			appname = payrequest.getString("appname");
			description = payrequest.getString("description");
			title = payrequest.getString("tile");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only these four fields are checked, so description, title and sku may still be null in
		// the bean.
		if (amount == null || "".equals(amount) || price == null || "".equals(price) || username == null || "".equals(username) || appname == null || "".equals(appname)) {
			Log.e("info", "请传入正确的支付参数！");
		} else {
			initIapData();
			m_productBean = new ProductBean();
			m_productBean.setDescription(description);
			m_productBean.setGold(amount);
			m_productBean.setPrice(price);
			// The price string serves as both price and price_amount_micros, and the currency code
			// is always "RMB".
			m_productBean.setPrice_amount_micros(price);
			m_productBean.setPrice_currency_code("RMB");
			m_productBean.setProductId(sku);
			m_productBean.setTitle(title);
			pay(m_productBean);
		}
    }

    @Override
    void finishActivity() {
		Log.e(TAG,"finishActivity");
		finish();
	}

	@Override
	void initView() {
	}

	@Override
	void initViewData() {
	}

	@Override
	void preparePay() {
	}

}
