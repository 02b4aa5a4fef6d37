/*
 * Reduces a failed IAP call to one number for logs and observers: the HMS status code of an
 * IapApiException, or -1 for any other exception.
 */
package com.valnorix.sdk.common;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.iap.IapApiException;

/**
 * 华为内购接口的异常处理
 */
public class ExceptionHandle {
	private static final String TAG = "ExceptionHandle";

	// 返回 IAP 的状态码，其他异常返回 -1
	public static int handle(Activity activity, Exception e) {
		if (e instanceof IapApiException) {
			int returnCode = ((IapApiException) e).getStatusCode();
			Log.e(TAG, "returnCode: " + returnCode);
			return returnCode;
		}
		Log.e(TAG, "external error: " + e);
		return -1;
	}
}
