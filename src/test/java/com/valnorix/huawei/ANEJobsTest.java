/*
 * Runs each extension function by name through the shared host, as the AIR side would, and checks
 * the event or screen it ends in. Server-backed calls are checked by reading the posted fields
 * back out of the awaited reply. Screen flows are checked through the ordered entries in
 * host.seen. HMS calls are checked through the state left in the test IapClient, PlayersClient and
 * BuoyClient classes. Every test assumes set-up has already run initialize with the game id and
 * version asserted first.
 */
package com.valnorix.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.valnorix.sdk.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

/** One test a job: each function called by name, as the AIR host calls it, to the event it ends in. */
public class ANEJobsTest extends HostedCase {
	@Test
	public void initReportsStartsAndTheIapEnvironment() throws Exception {
		// No call is made here: the Starts reply and the OnPay level come from the initialize run
		// in set-up, and 0 is what initialize reports when isEnvReady succeeds.
		JSONObject starts = new JSONObject(host.await("Starts"));
		assertEquals("game42", starts.getString("gameid"));
		assertEquals("1.0.3", starts.getString("appversion"));
		assertEquals("android", starts.getString("device"));
		assertEquals(Arrays.asList("0"), host.levels("OnPay"));
	}

	@Test
	public void loginSignsInToHmsThenToTheServer() throws Exception {
		// Login passes through LoginActivity and Do3rdSdkMatter before posting, so the reply is
		// awaited, and logininfo must be the account JSON of the host's sign-in.
		host.call("login", "alice");
		JSONObject login = new JSONObject(host.await("OnLogin"));
		assertEquals("alice", login.getString("username"));
		assertEquals("game42", login.getString("gameid"));
		assertEquals(AirHost.ACCOUNT, login.getString("logininfo"));
	}

	@Test
	public void logoutPostsToTheServer() throws Exception {
		host.call("logout", "u1", "alice");
		JSONObject logout = new JSONObject(host.await("OnLogout"));
		assertEquals("u1", logout.getString("userid"));
		assertEquals("alice", logout.getString("username"));
	}

	@Test
	public void createRolePostsToTheServer() throws Exception {
		// The arguments become userid, roleid, created and extradata in ViewUtil.addrole, so
		// extradata reads back as the fourth argument.
		host.call("createRole", "u1", "r2", "1733990400", "hero");
		JSONObject role = new JSONObject(host.await("OnCreatRole"));
		assertEquals("r2", role.getString("roleid"));
		assertEquals("1733990400", role.getString("created"));
		assertEquals("hero", role.getString("extradata"));
	}

	@Test
	public void getUrlOpensTheBrowserOnTheWebPage() {
		// The expected prefix shows Uri.Builder's encoding: the colon, slashes and space in the
		// url argument become %3A, %2F and %20. The match stops at time because its value changes
		// per run.
		host.call("getUrl", "u1", "notice", "https://example.com/a b", "s1");
		String seen = host.seen.get(0);
		assertTrue(seen, seen.startsWith("intent android.intent.action.VIEW http://localhost:8090/sdk.weburl.php?"
				+ "userid=u1&urltype=notice&url=https%3A%2F%2Fexample.com%2Fa%20b&serverid=s1&time="));
	}

	@Test
	public void submitGameInfoSavesThePlayerInfo() throws Exception {
		// One comma-separated string carries seven fields, and the last four become area, rank,
		// role and sociaty. The reply is the gameInfo JSON, which ViewUtil.submitGameInfo passes
		// back unchanged, and PlayersClient.saved holds what savePlayerInfo received.
		host.call("submitGameInfo", "u1,r2,s3,area3,15,mage,Night Guild");
		JSONObject info = new JSONObject(host.await("SubmitRoleInfo"));
		assertEquals("Night Guild", info.getString("game_sociaty"));
		assertEquals("area3", PlayersClient.saved.area);
		assertEquals("15", PlayersClient.saved.rank);
		assertEquals("mage", PlayersClient.saved.role);
	}

	@Test
	public void getProductDetailListsTheProducts() throws Exception {
		// The array keeps the order of the list returned by obtainProductInfo, and price is the
		// display string.
		host.call("getProductDetail", "gems300,gems60");
		JSONArray products = new JSONArray(host.await("productDetailResult"));
		assertEquals(2, products.length());
		assertEquals("gems300", products.getJSONObject(0).getString("productId"));
		assertEquals("6.00", products.getJSONObject(1).getString("price"));
	}

	@Test
	public void payListsTheProductsAndOpensTheCheckout() {
		// The expected entries trace the whole flow: PayActivity lists both products as rows, the
		// first is chosen, and ConsumptionActivity opens its checkout. Since no payment is made,
		// the flow ends in the toast listed last.
		host.call("pay", "u1", "r2", "gems60,gems300", "Demo", "extra1");
		assertEquals(Arrays.asList("screen com.valnorix.sdk.util.PayActivity", "row 60 Gems | 6.00CNY", "row 300 Gems | 30.00CNY",
				"screen com.valnorix.sdk.util.ConsumptionActivity", "checkout gems60", "toast 订单已取消!"), host.seen);
	}

	@Test
	public void payRequestOpensTheCheckoutOfItsProduct() {
		// The payRequest JSON names one product, so PayRequestActivity goes straight to
		// ConsumptionActivity with no list. The second OnPay level, after the 0 from initialize,
		// must start with m_payRequest:.
		host.call("payRequest", "u1", "r2", "gems300", "Demo", "extra2", "{\"amount\":\"300\",\"productid\":\"gems300\","
				+ "\"price\":\"30.00\",\"username\":\"alice\",\"appname\":\"Demo\",\"description\":\"d\",\"tile\":\"300 Gems\"}");
		assertEquals(Arrays.asList("screen com.valnorix.sdk.util.PayRequestActivity", "screen com.valnorix.sdk.util.ConsumptionActivity",
				"checkout gems300", "toast 订单已取消!"), host.seen);
		assertTrue(host.levels("OnPay").get(1).startsWith("m_payRequest:"));
	}

	@Test
	public void queryObtainOwnedPurchasesReportsEveryOwnedPurchaseAcrossPages() throws Exception {
		// own adds an owned purchase and returns its data at index 0 and its signature at index 1.
		// All three are expected as BuySuccessResult levels, in the order they were added, which
		// exercises the continuation-token loop across pages.
		String[] first = own("gems60", "a");
		own("gems300", "b");
		String[] third = own("gems60", "c");
		host.call("queryObtainOwnedPurchases");
		assertEquals(3, host.levels("BuySuccessResult").size());
		JSONObject last = new JSONObject(host.levels("BuySuccessResult").get(2));
		assertEquals(third[0], last.getString("inAppPurchaseDataStr"));
		assertEquals(third[1], last.getString("inAppPurchaseDataSignature"));
		assertEquals(first[0], new JSONObject(host.levels("BuySuccessResult").get(0)).getString("inAppPurchaseDataStr"));
		assertEquals(Arrays.asList("queryObtainOwnedPurchases"), host.levels("QueryObtainOwnedPurchasesFunction"));
	}

	@Test
	public void deliverProductConsumesNothingWhoseSignatureFailsTheCheck() {
		// The host's signature does not verify under CipherUtil.getPublicKey, so deliverProduct
		// stops at the check: the purchase stays owned and no consume result appears.
		String[] owned = own("gems60", "a");
		host.call("deliverProduct", owned[0], owned[1], "extra");
		assertEquals(Arrays.asList("deliverProduct:" + owned[0]), host.levels("DeliverProductFunction"));
		assertTrue(host.levels("ConsumeSuccessResult").isEmpty());
		assertEquals(1, IapClient.OWNED.size());
	}

	@Test
	public void quitGameReportsQuit() {
		host.call("quitGame");
		// quitGame with no argument is expected to report an empty message.
		assertEquals(Arrays.asList(""), host.levels("QuitGame"));
	}

	@Test
	public void pauseAndResumeHideAndShowTheFloatWindow() {
		// RESUMED from the activity wrapper must show the float window, and pause and resume must
		// hide and show it. The later states, starting with PAUSED, leave it hidden. The
		// ExtensionContext levels name each lifecycle callback in the order the states were sent,
		// with STARTED arriving as onCreate.
		host.wrapper.onActivityStateChanged(ActivityState.RESUMED);
		assertTrue(BuoyClient.shown);
		host.call("pause");
		assertTrue(!BuoyClient.shown);
		host.call("resume");
		assertTrue(BuoyClient.shown);
		for (ActivityState state : new ActivityState[] { ActivityState.PAUSED, ActivityState.STARTED, ActivityState.RESTARTED,
				ActivityState.STOPPED, ActivityState.DESTROYED }) {
			host.wrapper.onActivityStateChanged(state);
		}
		assertTrue(!BuoyClient.shown);
		assertEquals(Arrays.asList("onResume", "onPause", "onCreate", "onRestart", "onStop", "onDestroy"),
				host.levels("ExtensionContext"));
	}

	@Test
	public void activityResultOfTheEnvironmentCheckIsRelayedAsBillingResult() {
		// Only the environment-check request code is relayed: its returnCode extra follows the 0
		// from initialize, while request code 1234 adds nothing.
		host.wrapper.onActivityResult(ViewUtil.REQ_CODE_ENV_READY, Activity.RESULT_OK, new Intent().putExtra("returnCode", 60050));
		host.wrapper.onActivityResult(1234, Activity.RESULT_OK, new Intent().putExtra("returnCode", 1));
		assertEquals(Arrays.asList("0", "60050"), host.levels("OnPay"));
	}
}
