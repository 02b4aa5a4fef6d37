/* Stand-in for HMS Core's AccountAuthParamsHelper: builds sign-in parameters from defaults. */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
	private final AccountAuthParams params;

	public AccountAuthParamsHelper(AccountAuthParams params) {
		this.params = params;
	}

	public AccountAuthParams createParams() {
		// Hands back the very object it was given, whereas HMS Core builds new params.
		return params;
	}
}
