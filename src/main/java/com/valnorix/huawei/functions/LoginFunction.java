/*
 * Reads a user name and calls ViewUtil.login with it, a fixed 0 and the action name "login".
 * Failures are sent as "OnLogin" status events, the same code ANEExtension uses for login results.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class LoginFunction implements FREFunction {
	private FREContext _context;

	private String TAG = "OnLogin";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;

		String username;
		
		try {

			username = args[0].getAsString();
			ViewUtil.login(username, 0, "login");
			Log.d(TAG, "Complete!");

		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		} 
		return null;
	}

}
