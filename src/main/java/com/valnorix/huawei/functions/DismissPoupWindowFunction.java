/*
 * Handler registered as "dismissPoupWindow"; it ignores its arguments and returns null without
 * further action.
 */
package com.valnorix.huawei.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class DismissPoupWindowFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		return null;
	}

}
