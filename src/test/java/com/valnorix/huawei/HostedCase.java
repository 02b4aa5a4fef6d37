/*
 * Gives each test a new AirHost with a stocked store and an init call whose "Starts" event has
 * already come; the host is closed afterwards. own buys a product straight through the checkout
 * without going through the extension, and the paid flag it sets stays on until the next host
 * resets it.
 */
package com.valnorix.huawei;

import android.content.Intent;

import com.huawei.hms.iap.IapClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test case with the AIR host started, the store stocked and the extension initialised. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedCase {
	protected AirHost host;

	@Before
	public void setUp() throws Exception {
		host = new AirHost();
		host.stock();
		host.call("init", "game42", "1.0.3", "fv7");
		host.await("Starts");
	}

	/** A purchase paid at the stand-in's checkout (the test's own call) and owned: {data, signature, product, token}. */
	protected static String[] own(String productId, String payload) {
		IapClient.setPaid(true);
		IapClient.checkout(new Intent(IapClient.CHECKOUT).putExtra("productId", productId).putExtra("developerPayload", payload));
		// checkout has just added this purchase, so it is the last one in OWNED.
		return IapClient.OWNED.get(IapClient.OWNED.size() - 1);
	}

	@After
	public void tearDown() {
		host.close();
	}
}
