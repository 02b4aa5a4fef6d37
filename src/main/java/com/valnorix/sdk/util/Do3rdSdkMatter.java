/*
 * Turns the Huawei account sign-in result into a login. A failure goes to ViewUtil.notifyResult as
 * error: plus the exception message. A success posts the account JSON as logininfo to the SDK
 * server's login URL, together with the game id and user name that ViewUtil.initialize and login
 * stored.
 */
package com.valnorix.sdk.util;

import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * 华为 SDK 的结果处理
 */
public class Do3rdSdkMatter {
	private static final String TAG = "HuaWeiSDK";

	private static Do3rdSdkMatter instance;

	/**
	 * Created on first use; synchronized keeps two threads from each making an instance.
	 */
	public static synchronized Do3rdSdkMatter getInstance() {
		if (instance == null) {
			instance = new Do3rdSdkMatter();
		}
		return instance;
	}

	// 华为帐号登录结果：成功后用帐号信息登录 SDK 服务器
	public void handleSignInResult(Intent data) {
		Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
		if (!authAccountTask.isSuccessful()) {
			Log.e(TAG, "sign in failed: " + authAccountTask.getException());
			ViewUtil.notifyResult(ViewUtil.mLoginType, "error:" + authAccountTask.getException().getMessage());
			return;
		}
		String logininfo = authAccountTask.getResult().toJson();
		ViewUtil.request(HttpTool.LOGIN_URL, ViewUtil.params(ConstantUtil.getSign(ViewUtil.mGameId, ViewUtil.mUserName, logininfo),
				"gameid", ViewUtil.mGameId, "username", ViewUtil.mUserName, "logininfo", logininfo), ViewUtil.mLoginType);
	}
}
