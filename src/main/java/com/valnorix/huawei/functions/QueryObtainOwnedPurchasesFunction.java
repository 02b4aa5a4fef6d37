/*
 * Takes no arguments. It calls ViewUtil.queryObtainOwnedPurchases and then queues a status event
 * whose code and level both name the call. If the query throws, it sends an event with an "error:"
 * prefix instead.
 */
package com.valnorix.huawei.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class QueryObtainOwnedPurchasesFunction implements FREFunction
{

	private FREContext _context;

	private String TAG = "QueryObtainOwnedPurchasesFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		_context = context;
		try
		{
			ViewUtil.queryObtainOwnedPurchases();
			_context.dispatchStatusEventAsync(TAG, "queryObtainOwnedPurchases");
		}
		catch (Exception e)
		{
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		}
		return null;
	}

}
