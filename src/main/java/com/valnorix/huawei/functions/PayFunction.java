/*
 * Reads five strings (user id, role id, pay code, app name and extra data), logs all of them
 * except the pay code, and calls ViewUtil.pay with them in the same order. Failures go out under
 * "OnPay", which ANEExtension also uses for billing results. A listener can tell the two apart
 * only by the "error:" prefix.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class PayFunction implements FREFunction {
	private FREContext _context;

	private String TAG = "OnPay";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;

		String userid;
		String roleid;
		String paycode;
		String appname;
		String extraData;

		try {
			userid = args[0].getAsString();
			roleid = args[1].getAsString();
			paycode = args[2].getAsString();
			appname = args[3].getAsString();
			extraData = args[4].getAsString();
			
			Log.d(TAG, "   userid:"+userid+"   roleid:"+roleid+"   remark:"+appname+"   extradata:"+extraData);
			
			ViewUtil.pay(userid, roleid, paycode, appname, extraData);
		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		} 
		return null;
	}
}
