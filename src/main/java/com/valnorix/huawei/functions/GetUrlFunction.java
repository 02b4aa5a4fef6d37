/*
 * Reads the user id, URL type, URL and server id, logs them, and passes them in that order to
 * ViewUtil.weburl. Nothing is returned to ActionScript. A failure reading any of the four
 * arguments, or inside weburl, becomes an "OnGetUrl" status event with an "error:" prefix.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class GetUrlFunction implements FREFunction {
	private FREContext _context;
	
	private String TAG = "OnGetUrl";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		String userid;
		String urltype;
		String url;
		String serverid;
		try {
			userid = args[0].getAsString();
			urltype = args[1].getAsString();
			url = args[2].getAsString();
			serverid = args[3].getAsString();
			Log.d(TAG, "userid:"+userid+"   urltype:"+urltype+"  url:"+url+"  serverid:"+serverid);
			ViewUtil.weburl(userid, urltype, url, serverid);
			Log.d(TAG, "Complete!");

		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		} 
		return null;
	}

}
