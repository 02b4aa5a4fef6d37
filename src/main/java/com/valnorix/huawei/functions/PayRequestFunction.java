/*
 * Works like PayFunction but takes a sixth string, the pay request. ViewUtil.payRequest receives
 * it fifth, before the extra data, although ActionScript passes it after. On success the handler
 * queues an "OnPay" event that echoes the request with the prefix "m_payRequest:". As a result,
 * "OnPay" listeners see request echoes, errors and billing results under one code.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class PayRequestFunction implements FREFunction {
	private FREContext _context;

	private String TAG = "OnPay";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;

		String userid;
		String roleid;
		String paycode;
		String appname;
		String m_payRequest;
		String extraData;

		try {
			userid = args[0].getAsString();
			roleid = args[1].getAsString();
			paycode = args[2].getAsString();
			appname = args[3].getAsString();
			extraData = args[4].getAsString();
			m_payRequest = args[5].getAsString();
			
			Log.d(TAG, "   userid:"+userid+"   roleid:"+roleid+"   remark:"+appname+"   extradata:"+extraData);
			 Log.i("info", "m_payRequest:::    "+m_payRequest);
			ViewUtil.payRequest(userid,roleid,paycode,appname,m_payRequest,extraData);
			_context.dispatchStatusEventAsync(TAG, "m_payRequest:" + m_payRequest);
		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		} 
		return null;
	}
}
