/*
 * Stand-in for HMS Core's AccountAuthManager (a sign-in service, not rebuilt here). The sign-in screen
 * is a plain intent; its result succeeds with the account that it carries as the extra "account" (the
 * account's JSON), and fails when it carries none.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
	public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
		// The params are ignored here, whereas HMS Core builds the service from them.
		return new AccountAuthService();
	}

	public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
		String account = data == null ? null : data.getStringExtra("account");
		if (account == null) {
			return Task.forException(new Exception("sign-in cancelled"));
		}
		return Task.forResult(new AuthAccount(account));
	}
}
