/*
 * Covers the error paths and rules that the jobs rest on: argument checks in each function, field
 * checks in submitGameInfo and payRequest, a failed sign-in, the signature check before consuming,
 * consuming itself, CipherUtil, listener removal on dispose, device id derivation and HttpTool's
 * DELETE method. As with the jobs tests, outcomes are read from the host's event levels, host.seen
 * and the test HMS client classes.
 */
package com.valnorix.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;

import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.valnorix.sdk.common.CipherUtil;
import com.valnorix.sdk.common.IapRequestHelper;
import com.valnorix.sdk.util.ConstantUtil;
import com.valnorix.sdk.util.HttpTool;
import com.valnorix.sdk.util.ResourceUtil;
import com.valnorix.sdk.util.ViewUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rules and error paths that the jobs rest on. */
public class ANERulesTest extends HostedCase {
	@Test
	public void aMissingArgumentGivesTheFunctionsOwnErrorEvent() {
		// Maps each function to the event its errors are expected on, and LinkedHashMap keeps the
		// call order fixed. Called with no arguments, each function must report error: with the
		// message of reading argument 0 out of bounds, and no screen may open.
		Map<String, String> codes = new LinkedHashMap<String, String>();
		codes.put("init", "OnInit");
		codes.put("login", "OnLogin");
		codes.put("logout", "OnLogout");
		codes.put("createRole", "OnCreatRole");
		codes.put("getUrl", "OnGetUrl");
		codes.put("submitGameInfo", "SubmitGameInfoFunction");
		codes.put("getProductDetail", "OnGetProductDetails");
		codes.put("pay", "OnPay");
		codes.put("payRequest", "OnPay");
		codes.put("deliverProduct", "DeliverProductFunction");
		for (Map.Entry<String, String> function : codes.entrySet()) {
			host.call(function.getKey());
			String level = host.levels(function.getValue()).get(host.levels(function.getValue()).size() - 1);
			assertTrue(function.getKey() + ": " + level, level.contains("error:") && level.contains("Index 0 out of bounds"));
		}
		assertTrue(host.seen.isEmpty());
	}

	@Test
	public void submitGameInfoWithFewerThanSevenFieldsSubmitsNothing() {
		// The empty seventh field must count as fewer than seven: one SubmitGameInfoFunction
		// level, no SubmitRoleInfo reply and nothing saved.
		host.call("submitGameInfo", "u1,r2,s3,area3,15,mage,");
		assertEquals(1, host.levels("SubmitGameInfoFunction").size());
		assertTrue(host.levels("SubmitRoleInfo").isEmpty());
		assertNull(PlayersClient.saved);
	}

	@Test
	public void loginWhoseSignInFailsReportsAnError() throws Exception {
		// With the host's sign-in failing, Do3rdSdkMatter is expected to report error: plus the
		// sign-in exception's message on OnLogin.
		host.signIn = false;
		host.call("login", "alice");
		assertEquals("error:sign-in cancelled", host.await("OnLogin"));
	}

	@Test
	public void payRequestWithAnEmptyFieldOrBadJsonPaysNothing() {
		// Both calls open PayRequestActivity and stop there, one for an empty price and one for
		// unparsable JSON, so no ConsumptionActivity follows either.
		host.call("payRequest", "u1", "r2", "gems300", "Demo", "x", "{\"amount\":\"300\",\"productid\":\"gems300\","
				+ "\"price\":\"\",\"username\":\"alice\",\"appname\":\"Demo\",\"description\":\"d\",\"tile\":\"t\"}");
		host.call("payRequest", "u1", "r2", "gems300", "Demo", "x", "{not json");
		assertEquals(Arrays.asList("screen com.valnorix.sdk.util.PayRequestActivity", "screen com.valnorix.sdk.util.PayRequestActivity"),
				host.seen);
	}

	@Test
	public void aPaidCheckoutWhoseSignatureFailsDeliversAndConsumesNothing() throws Exception {
		// setPaid(true) lets the checkout succeed, so the flow reaches the signature check after
		// payment. The failed check leaves the purchase owned, with the extra data given to pay as
		// its developerPayload, and nothing is consumed.
		IapClient.setPaid(true);
		host.call("pay", "u1", "r2", "gems60", "Demo", "order-9");
		assertEquals("toast 验签失败", host.seen.get(host.seen.size() - 1));
		assertEquals(1, IapClient.OWNED.size());
		assertEquals("order-9", new JSONObject(IapClient.OWNED.get(0)[0]).getString("developerPayload"));
		assertTrue(host.levels("ConsumeSuccessResult").isEmpty());
	}

	@Test
	public void consumptionReportsTheConsumedPurchase() throws Exception {
		String[] owned = own("gems300", "order-7");
		// Calls the helper directly with the token at index 3 of own's result. The consume report
		// must carry that product, payload and token, and the purchase must be gone from OWNED.
		IapRequestHelper.consumeOwnedPurchase(Iap.getIapClient(host.game), owned[3]);
		JSONObject consumed = new JSONObject(host.levels("ConsumeSuccessResult").get(0));
		assertEquals("gems300", consumed.getString("productId"));
		assertEquals("order-7", consumed.getString("developerPayload"));
		assertEquals(owned[3], consumed.getString("purchaseToken"));
		assertTrue(IapClient.OWNED.isEmpty());
	}

	@Test
	public void theSignatureCheckPassesOnlyTheSignedDataUnderItsKey() throws Exception {
		// Signs with a fresh key pair. doCheck must pass the exact signed data under the pair's
		// public key, fail once one character of the data changes, and fail under the key from
		// getPublicKey.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Signature signer = Signature.getInstance("SHA256WithRSA");
		signer.initSign(keys.getPrivate());
		signer.update("{\"purchaseState\":0}".getBytes(StandardCharsets.UTF_8));
		String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		assertTrue(CipherUtil.doCheck("{\"purchaseState\":0}", signature, key));
		assertFalse(CipherUtil.doCheck("{\"purchaseState\":1}", signature, key));
		assertFalse(CipherUtil.doCheck("{\"purchaseState\":0}", signature, CipherUtil.getPublicKey()));
	}

	@Test
	public void disposeRemovesTheListeners() {
		// After dispose, neither a lifecycle change nor an activity result may add events.
		int before = host.context.events.size();
		host.context.dispose();
		host.wrapper.onActivityStateChanged(ActivityState.RESUMED);
		host.wrapper.onActivityResult(ViewUtil.REQ_CODE_ENV_READY, Activity.RESULT_OK, new Intent().putExtra("returnCode", 1));
		assertEquals(before, host.context.events.size());
	}

	@Test
	public void devicesWithThePlaceholderMacGetTheirOwnUdid() {
		// Two different ANDROID_ID values must give two different udids, so getDeviceudid has to
		// depend on ANDROID_ID.
		Settings.Secure.putString(host.game.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
		String a = ConstantUtil.getDeviceudid(host.game);
		Settings.Secure.putString(host.game.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
		assertNotEquals(a, ConstantUtil.getDeviceudid(host.game));
	}

	@Test
	public void aDeleteRequestSendsItsParameters() throws Exception {
		// Sends HttpTool.DELETE to the logout path on the configured server and expects the sent
		// userid back in the JSON reply, so parameters must travel with DELETE too.
		String url = host.game.getString(ResourceUtil.getResourcesIdByName(host.game, "string", "valnorix_sdk_url"));
		String answer = HttpTool.getRequestInfo(url + HttpTool.LOGOUT_URL, Arrays.asList(new BasicNameValuePair("userid", "u1")), HttpTool.DELETE);
		assertEquals("u1", new JSONObject(answer).getString("userid"));
	}
}
