/*
 * Runs one in-app purchase on a translucent screen. onCreate reads productId and developerPayload
 * from the launching intent and asks the IAP client for a purchase intent, whose status then opens
 * the checkout screen. onActivityResult handles the outcome: it verifies and delivers a paid
 * purchase, or queries owned consumables and delivers each one when the item is already owned.
 * Delivery checks the signature, skips anything not in the purchased state, and consumes the
 * purchase token only after granting the goods. mClient is created once and shared by every call,
 * and the activity finishes after the checkout result.
 */
package com.valnorix.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valnorix.sdk.common.CipherUtil;
import com.valnorix.sdk.common.ExceptionHandle;
import com.valnorix.sdk.common.IapApiCallback;
import com.valnorix.sdk.common.IapRequestHelper;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

import org.json.JSONException;

/**
 * 华为内购接口-点击商品后的接口调用
 *
 */
public class ConsumptionActivity extends Activity {

    public static final String TAG = "HuaWeiSDK";

    /**
     * Built in onCreate from ViewUtil.mContext rather than this activity; it is reused by buy,
     * queryPurchases and deliverProduct.
     */
    private IapClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 半透明背景
        ColorDrawable colorDrawable = new ColorDrawable(0x227F7F7F);
        getWindow().setBackgroundDrawable(colorDrawable);

        mClient = Iap.getIapClient(ViewUtil.mContext);

        // 点击商品购买
        buy(getIntent().getStringExtra("productId"),
                getIntent().getStringExtra("developerPayload"));
    }

    // 购买
    private void buy(String productId, String developerPayload) {
        // The same type 0 is passed to obtainOwnedPurchases, so the owned-purchase query covers
        // the kind of product bought here.
        IapRequestHelper.createPurchaseIntent(mClient, productId, developerPayload, 0, new IapApiCallback<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // A null result or status only logs and returns; finish is not called on this
                // path.
                if (result == null) {
                    Log.e(TAG, "result is null");
                    return;
                }
                Status status = result.getStatus();
                if (status == null) {
                    Log.e(TAG, "status is null");
                    return;
                }

                // 调转到结算页面
                IapRequestHelper.startResolutionForResult(ConsumptionActivity.this, status, 4002);
            }

            @Override
            public void onFail(Exception e) {
                // Every non-zero code is logged, but only 60051 leads to the owned-purchase query
                // that delivers the earlier unconsumed purchase.
                int returnCode = ExceptionHandle.handle(ConsumptionActivity.this, e);
                if (returnCode != 0) {
                    Log.e(TAG, "createPurchaseIntent, returnCode: " + returnCode);
                    // 商品已拥有
                    if (returnCode == 60051) {
                        // 进行订购前查询
                        queryPurchases(null);
                    }
                }
            }
        });
    }

    // 订购前查询
    private void queryPurchases(String continuationToken) {
        // Pages through results. A null token asks for the first page, and each non-empty
        // continuation token in a response triggers the next call, so each page arrives in its own
        // callback.
        IapRequestHelper.obtainOwnedPurchases(mClient, 0, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result == null) {
                    Log.e(TAG, "obtainOwnedPurchases result is null");
                    return;
                }
                Log.i(TAG, "obtainOwnedPurchases, success");

                if (result.getInAppPurchaseDataList() != null) {
                    // 获取所有消耗型商品数据的json列表
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    // 获取签名列表
                    List<String> inAppSignature = result.getInAppSignature();
                    // Signatures pair with purchase data by index, so entry i of one list must
                    // belong to entry i of the other.
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        String inAppPurchaseData = inAppPurchaseDataList.get(i);
                        String inAppSign = inAppSignature.get(i);

                        // 验签
                        deliverProduct(inAppPurchaseData,inAppSign);
                    }
                }

                // The next page is requested only after this page's items are delivered, so
                // delivery follows page order.
                if (!TextUtils.isEmpty(result.getContinuationToken())) {
                    // 说明还有数据，递归调用，查询所有
                    queryPurchases(result.getContinuationToken());
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "obtainOwnedPurchases, type=0, " + e.getMessage());
                ExceptionHandle.handle(ConsumptionActivity.this, e);
                // A failed query closes the activity; the success path does not call finish.
                finish();
            }
        });
    }


    // 验签、发货并消耗商品
    private void deliverProduct(String inAppPurchaseData, String inAppPurchaseDataSignature) {
        // 使用IAP提供的publickey对签名进行验证
        if (CipherUtil.doCheck(inAppPurchaseData, inAppPurchaseDataSignature, CipherUtil.getPublicKey())) {
            // If the purchase JSON fails to parse, the error is only logged and the purchase is
            // neither delivered nor consumed.
            try {
                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                // 非已购买状态，不需要进一步处理
                if (inAppPurchaseDataBean.getPurchaseState() != 0) {
                    // Any non-zero state returns before consumption, so such a purchase stays
                    // owned and can appear in a later query.
                    return;
                }
                final String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                final String productID = inAppPurchaseDataBean.getProductId();

                // 发放对应的产品(宝石)，更新宝石数量
                Log.i(TAG, "delivery success");
                Toast.makeText(this, productID+" 交付成功!", Toast.LENGTH_SHORT).show();
                // Goods are granted before consumeOwnedPurchase runs, so a purchase is never
                // consumed ahead of its delivery here.
                updateNumberOfGems();

                // 消耗商品
                IapRequestHelper.consumeOwnedPurchase(mClient, purchaseToken);

            } catch (JSONException e) {
                Log.e(TAG, "delivery:" + e.getMessage());
            }
        } else {
            // A bad signature closes the activity without delivering or consuming anything.
            Log.e(TAG, "delivery:验签失败");
            Toast.makeText(this, "验签失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Called once for each verified purchase in the purchased state, just before that purchase is
     * consumed.
     */
    private void updateNumberOfGems() {
        // 这里应该是发放虚拟商品逻辑
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i(TAG, "onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);
        // 4002 must match the request code passed to startResolutionForResult in buy; any other
        // request code skips parsing but still reaches finish.
        if (requestCode == 4002) {
            if (data == null) {
                Log.e(TAG, "data is null");
            } else {
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
                // Codes -1 and 1 are handled like 60051: an owned-purchase query follows instead
                // of direct delivery.
                switch (purchaseResultInfo.getReturnCode()) {
                    case 0:

                        // 验签
                        deliverProduct(purchaseResultInfo.getInAppPurchaseData(),purchaseResultInfo.getInAppDataSignature());
                        break;
                    case -1:
                    case 1:
                        // 订购前查询
                        queryPurchases(null);
                        break;

                    case 60000:
                        // 订单已经被取消
                        Log.d(TAG, "Order has been canceled!");
                        Toast.makeText(this, "订单已取消!", Toast.LENGTH_SHORT).show();
                        break;

                    case 60051:
                        // 返回的商品已经拥有
                        // 订购前查询
                        queryPurchases(null);
                        break;

                    // Any other return code is ignored, and the activity just finishes.
                    default:
                        break;
                }
            }
        }

        // Reached on every path, so one checkout result always ends this activity.
        finish();
    }

}
