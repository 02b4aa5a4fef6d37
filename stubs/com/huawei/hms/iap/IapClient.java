/*
 * Stand-in for HMS Core's in-app purchases client (a billing service, not rebuilt here). The store
 * answers product queries from CATALOGUE, which the host fills as a store's console would. The checkout
 * that createPurchaseIntent asks for is answered by checkout(): the order is cancelled (unpaid) unless
 * a test's own call to setPaid(true) says otherwise; a paid purchase is signed with the stand-in's own
 * key and stays owned until it is consumed. The codes below are the stand-in's.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class IapClient {
	public static final String CHECKOUT = "com.huawei.hms.iap.CHECKOUT";
	static final int ORDER_STATE_CANCEL = 60000;
	static final int PRODUCT_NOT_FOUND = 60001;
	static final int PRODUCT_OWNED = 60051;
	static final int PRODUCT_NOT_OWNED = 60052;
	static final int PAGE_SIZE = 2;

	/** The store's products by id. */
	public static final Map<String, ProductInfo> CATALOGUE = new LinkedHashMap<String, ProductInfo>();
	/** Purchases owned and not consumed, each as {purchase data, signature, product id, token}. */
	public static final List<String[]> OWNED = new CopyOnWriteArrayList<String[]>();
	private static boolean paid;
	private static KeyPair storeKey;

	public static void setPaid(boolean paid) {
		IapClient.paid = paid;
	}

	/** Answers the checkout screen that a purchase intent's status starts. */
	public static Intent checkout(Intent request) {
		Intent result = new Intent();
		if (!paid) {
			return result.putExtra("returnCode", ORDER_STATE_CANCEL);
		}
		try {
			String productId = request.getStringExtra("productId");
			String token = UUID.randomUUID().toString();
			String data = new JSONObject().put("productId", productId)
					.put("developerPayload", request.getStringExtra("developerPayload"))
					.put("purchaseToken", token).put("purchaseState", 0).toString();
			String signature = sign(data);
			OWNED.add(new String[] { data, signature, productId, token });
			return result.putExtra("returnCode", 0).putExtra("inAppPurchaseData", data)
					.putExtra("inAppDataSignature", signature);
		} catch (JSONException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static synchronized String sign(String data) throws GeneralSecurityException {
		if (storeKey == null) {
			storeKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		}
		Signature signature = Signature.getInstance("SHA256WithRSA");
		signature.initSign(storeKey.getPrivate());
		signature.update(data.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	private static <T> Task<T> failure(int code) {
		return Task.forException(new IapApiException(new Status(code, null)));
	}

	public Task<IsEnvReadyResult> isEnvReady() {
		// This always passes here, while in HMS Core the check fails when, for instance, no
		// account is signed in.
		return Task.forResult(new IsEnvReadyResult());
	}

	public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
		List<ProductInfo> found = new ArrayList<ProductInfo>();
		// The request's price type is ignored here, so every catalogue product matches, while HMS
		// Core returns only products of the type asked for.
		for (String productId : req.getProductIds()) {
			if (CATALOGUE.containsKey(productId)) {
				found.add(CATALOGUE.get(productId));
			}
		}
		return Task.forResult(new ProductInfoResult(found));
	}

	public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
		if (!CATALOGUE.containsKey(req.getProductId())) {
			return failure(PRODUCT_NOT_FOUND);
		}
		for (String[] owned : OWNED) {
			if (owned[2].equals(req.getProductId())) {
				return failure(PRODUCT_OWNED);
			}
		}
		Intent checkout = new Intent(CHECKOUT).putExtra("productId", req.getProductId())
				.putExtra("developerPayload", req.getDeveloperPayload());
		return Task.forResult(new PurchaseIntentResult(new Status(0, checkout)));
	}

	/** One page of the owned purchases; the continuation token is where the next page starts. */
	public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
		List<String[]> owned = new ArrayList<String[]>(OWNED);
		int from = req.getContinuationToken() == null ? 0 : Integer.parseInt(req.getContinuationToken());
		int to = Math.min(from + PAGE_SIZE, owned.size());
		List<String> data = new ArrayList<String>();
		List<String> signatures = new ArrayList<String>();
		for (String[] purchase : owned.subList(from, to)) {
			data.add(purchase[0]);
			signatures.add(purchase[1]);
		}
		return Task.forResult(new OwnedPurchasesResult(data, signatures, to < owned.size() ? String.valueOf(to) : null));
	}

	public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
		for (String[] owned : OWNED) {
			if (owned[3].equals(req.getPurchaseToken())) {
				OWNED.remove(owned);
				return Task.forResult(new ConsumeOwnedPurchaseResult(owned[0]));
			}
		}
		return failure(PRODUCT_NOT_OWNED);
	}

	public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
		return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"),
				data.getStringExtra("inAppDataSignature"));
	}
}
