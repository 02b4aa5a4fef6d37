/*
 * Handles "logout": reads the user id and user name and calls ViewUtil.logout, passing the tag
 * "OnLogout" as the last argument. ANEExtension uses that same code for logout results, and
 * failures here come back under it with an "error:" prefix.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class ExitFunction implements FREFunction {
	private FREContext _context;
	
	private String TAG = "OnLogout";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		String userid;
		String username;
		try {
			userid = args[0].getAsString();
			username = args[1].getAsString();
			ViewUtil.logout(userid, username,TAG);
			Log.d(TAG, "Complete!");

		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		} 
		
		return null;
	}

}
