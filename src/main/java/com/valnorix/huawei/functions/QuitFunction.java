/*
 * Handles "quitGame" by calling ViewUtil.quitGame with an empty string and ignoring any arguments.
 * Failures are reported under "QuitGame", the code ANEExtension also uses for quit results.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class QuitFunction implements FREFunction {
	private FREContext _context;
	
	private String TAG = "QuitGame";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		try {
			ViewUtil.quitGame("");
			Log.d(TAG, "Complete!");
		} catch (Exception e)
		{
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		}
	return null;
	}

}
