package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class PauseFunction implements FREFunction {
	private FREContext _context;
	
	private String TAG = "PauseFunction";
	/**
	 * Takes no arguments. It forwards to ViewUtil.onPause, which hides the floating window as
	 * ANEContext.onPause does.
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context= context;
		try {
			ViewUtil.onPause(context.getActivity());
			Log.d(TAG, "Complete!");

		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		} 
		return null;
	}

}
