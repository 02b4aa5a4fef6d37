/*
 * Builds the device, app and time values the SDK sends with its requests, plus MD5 signatures over
 * them. Each getSign overload joins the current Unix second, its arguments in a fixed order and
 * the shared KEY, then hashes the joined string with MD5.encryption. The signature therefore
 * changes every second and depends on the exact argument order. All methods are static and keep no
 * state.
 */
package com.valnorix.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class ConstantUtil {

	public static final String KEY = "YOUR_SIGN_KEY";
	public static final String DEVICE = "android";
	public static final String DEVICEIDFA = "-1";
	
	/**
	 * Seconds, not milliseconds, because of the integer division: 1234567 ms gives "1234".
	 */
	public static String getTimestamp(){
		long times =System.currentTimeMillis()/1000;
		return String.valueOf(times);
	}

	/**
	 * Falls back to "0" when the model string is null or empty; getDeviceversion does the same for
	 * the release.
	 */
	public static String getDevicetype(){ 
		if (Build.MODEL != null && !"".equals(Build.MODEL)) {
			return Build.MODEL;
		}
		return "0";
	}

	public static String getDeviceversion(){
			if (Build.VERSION.RELEASE != null && !"".equals(Build.VERSION.RELEASE)) {
			return Build.VERSION.RELEASE;
		}
		return "0";
	}

	/**
	 * The chosen identifier is hashed, so the raw MAC or ANDROID_ID is not what the caller gets
	 * back.
	 */
	public static String getDeviceudid(Context context){
		String mac = getDevicemac(context);
		// Without a real MAC (every device since Android 6 reports the same placeholder) the udid comes from ANDROID_ID.
		if ("0".equals(mac) || "02:00:00:00:00:00".equals(mac)) {
			mac = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return MD5.encryption(mac);
	}

	/**
	 * Returns "0" rather than null or empty, so getDeviceudid can detect a missing address with
	 * one string comparison.
	 */
	public static String getDevicemac(Context context) {  
	    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
	    WifiInfo info = wifi.getConnectionInfo();  
	    if (info.getMacAddress() == null || info.getMacAddress().equals("")){
	    	return "0";
	    }
	    return info.getMacAddress();  
	} 

	public static String getSdktitle(Context context){
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}
	
	/**
	 * versionCode is an int turned into its decimal string, so 12 becomes "12".
	 */
	public static String getSdkversion(Context context){
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return String.valueOf(packageInfo.versionCode);
	}
	
	/**
	 * Order is timestamp, gamecode, username, game_userid, key, then DEVICE followed by KEY. For
	 * example, ("g1","u","7","k") at second 1000 hashes "1000g1u7kandroid" followed by KEY.
	 */
	public static String getSign(String gamecode,String username,String game_userid,String key){
		StringBuilder sign = new StringBuilder();
		sign.append(getTimestamp());
		sign.append(gamecode);
		sign.append(username);
		sign.append(game_userid);
		sign.append(key);
		sign.append(DEVICE + KEY);	
		return MD5.encryption(sign.toString());
	}
	
	/**
	 * Unlike the other overloads, this one omits DEVICE and joins only timestamp, uid, logininfo
	 * and KEY.
	 */
	public static String getSign(String uid,String logininfo){
		StringBuilder sign = new StringBuilder();
		sign.append(getTimestamp());
		sign.append(uid);
		sign.append(logininfo);
		sign.append(KEY);
		return MD5.encryption(sign.toString());
	}
	
	/**
	 * ViewUtil.mF goes between username and logininfo, so its value at call time changes the hash.
	 */
	public static String getSign(String gamecode, String username, String logininfo) {
		StringBuilder sign = new StringBuilder();
		sign.append(getTimestamp());
		sign.append(gamecode);
		sign.append(username);
		sign.append(ViewUtil.mF);
		sign.append(logininfo);
		sign.append(KEY);
		return MD5.encryption(sign.toString());
	}
}
