/*
 * Reads four string arguments (user id, role id, a created value and extra data) and passes them
 * to ViewUtil.addrole with the fixed action name "addrole". Fewer than four arguments, or a failed
 * conversion, throws. The exception message is then sent as an "OnCreatRole" status event prefixed
 * "error:", the same code ANEExtension uses for addroleResult.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class CreatRoleFunction implements FREFunction
{
	private FREContext _context;
	
	private String TAG = "OnCreatRole";
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		_context = context;
		
		String userid;
		String roleid;
		String created;
		String extraData;
		
		try {
			userid = args[0].getAsString();
			roleid = args[1].getAsString();
			created = args[2].getAsString();
			extraData = args[3].getAsString();
			ViewUtil.addrole(userid, roleid, created, extraData, "addrole");
			Log.d(TAG, "Complete!");

		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		} 
			return null;
	}
}
