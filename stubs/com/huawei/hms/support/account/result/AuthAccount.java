/* Stand-in for HMS Core's AuthAccount: the signed-in account, as JSON. */
package com.huawei.hms.support.account.result;

public class AuthAccount {
	private final String json;

	public AuthAccount(String json) {
		this.json = json;
	}

	public String toJson() {
		return json;
	}
}
