/*
 * Reports whether any network known to the ConnectivityManager is currently connected.
 */
package com.valnorix.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetTool {
	// 是否有网络
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no service the answer is false. Otherwise the first connected entry returns true,
		// and an empty array falls through to false.
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			for (NetworkInfo aData : info) {
				if (aData.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}
}
