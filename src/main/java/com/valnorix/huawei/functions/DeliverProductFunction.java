/*
 * Passes a purchase's data string and its signature from ActionScript to ViewUtil.deliverProduct.
 * Three arguments are required, but the third, extra data, is only logged. Any failure, including
 * missing arguments, is reported under this class's tag with an "error:" prefix.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class DeliverProductFunction implements FREFunction
{
	private FREContext _context;
	
	private String TAG = "DeliverProductFunction";
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		_context = context;
		
		String inappdata;
		String inappdatasignature;
		String extradata;
		
		try
		{
			inappdata = args[0].getAsString();
			inappdatasignature = args[1].getAsString();
			extradata = args[2].getAsString();
			Log.d(TAG, "inAppPurchaseDataStr:"+inappdata+"   inAppPurchaseDataSignature:"+inappdatasignature+"   extradata:"+extradata);
			ViewUtil.deliverProduct(inappdata,inappdatasignature);
			// Queued only when deliverProduct returns without throwing; it echoes the data string
			// with the prefix "deliverProduct:".
			_context.dispatchStatusEventAsync(TAG, "deliverProduct:" + inappdata);
			
		}
		catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		} 
			return null;
	}
}
