/* Stand-in for HMS Core's Iap: hands out the in-app purchases client of the stand-in store. */
package com.huawei.hms.iap;

import android.content.Context;

public class Iap {
	public static IapClient getIapClient(Context context) {
		// The context is ignored and every client shares IapClient's static store, unlike HMS
		// Core, whose client works through the given context.
		return new IapClient();
	}
}
