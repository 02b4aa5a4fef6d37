/*
 * Takes one string of product numbers and calls ViewUtil.getProductDetails with it. Before the
 * call it echoes the string as an "OnGetProductDetails" status event, so the echo is queued even
 * if the request then throws. Failures are reported under the same code with an "error:" prefix,
 * and the handler always returns null.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class GetProductDetailsFunction implements FREFunction
{

	private FREContext _context;
	
	private String TAG ="OnGetProductDetails";
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		_context = context;
		
		String productNos;
		try {
			
			productNos = args[0].getAsString();
			_context.dispatchStatusEventAsync(TAG,"来到了ane:"+productNos);
			Log.d(TAG, "   productNos:"+productNos);
			ViewUtil.getProductDetails(productNos);

		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		} 
		
		return null;
	}

}
