/*
 * Launches the account sign-in screen as soon as it is created and hands the returned intent to
 * Do3rdSdkMatter's singleton. It finishes on any result, so it shows no screen of its own.
 */
package com.valnorix.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;

public class LoginActivity extends Activity {
	private static final String TAG = "HuaWeiSDK";
	
    /**
     * onActivityResult compares against this value; changing it on one side only sends the sign-in
     * result to the unknown branch.
     */
    private static final int SIGN_IN_INTENT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(
                AccountAuthManager.getService(this,getHuaweiIdParams()).getSignInIntent(),
                SIGN_IN_INTENT);
    }

    public AccountAuthParams getHuaweiIdParams() {
        // Builds the request from the game default authorization parameters, without adding any
        // scopes.
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SIGN_IN_INTENT == requestCode) {
        	Do3rdSdkMatter.getInstance().handleSignInResult(data);
        }else {
            showLog("unknown requestCode in onActivityResult");
        }
        finish();
    }
    
	protected void showLog(final String str) {
		Log.e(TAG, str);
	}
}
