/*
 * Reads the game id, app version and a third value. It passes them to ViewUtil.initialize together
 * with the calling context's activity and the action name "initialize". Its "OnInit" error event
 * carries the exception's full string form, prefixed "args error:". The other handlers send only
 * the exception message.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class InitFunction implements FREFunction {
	private FREContext _context;

	private String TAG = "OnInit";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		String gameid;
		String appversion;
		String fvalue;

		try {
			gameid = args[0].getAsString();
			appversion = args[1].getAsString();
			fvalue = args[2].getAsString();
			Log.d(TAG, "gameId:"+gameid+"   appversion:"+appversion+"  fvalue:"+fvalue);
			ViewUtil.initialize(_context.getActivity(), gameid, appversion, fvalue,"initialize");
			Log.d(TAG, "Complete!");

		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "args error:" + e);
		} 
		
		return null;
	}

}
