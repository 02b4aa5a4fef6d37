/*
 * Product-list payment screen built on PaymentBaseActivity. onCreate loads the layout, sets the
 * inherited TAG, mContext and payExtraData fields, and calls initIapData. preparePay swaps the
 * waiting layout for the product layout and fills the list from proArrayList. Tapping a row
 * disables the list, stores that product's id in sku and calls pay.
 */
package com.valnorix.sdk.util;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayActivity extends PaymentBaseActivity {

    private ListView products_list;

	private LinearLayout wait_layout;
	private LinearLayout product_layout;
	
	 /**
	  * Adapter rows, one map per product, keyed by the same names as the from array in
	  * initViewData.
	  */
	 List<HashMap<String, Object>> data = new ArrayList<>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourcesIdByName(PayActivity.this, "layout", "valnorix_pay_list"));

		TAG = "PayActivity";
        mContext = PayActivity.this;
		// 透传支付参数
        payExtraData = ViewUtil.pay_extradata;
		initIapData();
    }

    @Override
    void initView() {
		wait_layout = findViewById(ResourceUtil.getResourcesIdByName(PayActivity.this, "id", "wait_layout"));
    	product_layout = findViewById(ResourceUtil.getResourcesIdByName(PayActivity.this, "id", "product_layout"));
    	products_list = findViewById(ResourceUtil.getResourcesIdByName(PayActivity.this, "id", "products_list"));
	}
	
    /**
     * 设置布局的控件可否点击
     */
    private void viewsIsClickable(boolean clickable) {
    	// Disabling the list blocks further taps once a product is chosen; nothing in this class
    	// enables it again.
    	products_list.setEnabled(clickable);
    }

    @Override
    void initViewData() {
		for (int i = 0; i < proArrayList.size(); i++) {
			HashMap<String,Object> temp = new HashMap<String,Object>();
			ProductBean productBean = proArrayList.get(i);
			temp.put("productTitle",productBean.getTitle());
			// Price and currency code are joined with no separator, so "6" and "RMB" display as
			// "6RMB".
			temp.put("productPrice", productBean.getPrice()+productBean.getPrice_currency_code());
			data.add(temp);
		}

		// The from keys map to the title and price text views in matching order.
		SimpleAdapter adapter = new SimpleAdapter(PayActivity.this,data,
				ResourceUtil.getResourcesIdByName(PayActivity.this, "layout", "valnorix_pay_item"),
				new String[] {"productTitle", "productPrice" },
				new int[] {ResourceUtil.getResourcesIdByName(PayActivity.this, "id", "product_title_textview"),ResourceUtil.getResourcesIdByName(PayActivity.this, "id", "product_price_textview") });
		products_list.setAdapter(adapter);
		products_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				viewsIsClickable(false);
				// The position indexes proArrayList directly, which works because row i was built
				// from product i.
				ProductBean productBean = proArrayList.get(position);
				sku = productBean.getProductId();
				pay(sku);
				
			}
			
		});
    }

    @Override
    void preparePay() {
    	// Relies on initView having already looked up wait_layout and product_layout.
    	wait_layout.setVisibility(View.GONE);
    	product_layout.setVisibility(View.VISIBLE);
		initViewData();
    }

	@Override
	void finishActivity() {
		Log.e(TAG,"finishActivity");
		finish();
	}
}
