/*
 * Entry point the AIR runtime uses to create the extension context, and the receiver of SDK result
 * callbacks. createContext registers this object with ViewUtil as both result observer and pay
 * observer, then stores a new ANEContext in the static _context field. Each callback forwards its
 * result string to ActionScript as a status event on that shared context, with an event code that
 * names the callback. The two purchase notifications first pack their arguments into a JSON
 * object. createContext must run before any callback arrives, because every callback dispatches
 * through _context.
 */
package com.valnorix.huawei;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.valnorix.sdk.util.IKXPayObserver;
import com.valnorix.sdk.util.IKXResultObserver;
import com.valnorix.sdk.util.ViewUtil;

import org.json.JSONObject;

public class ANEExtension implements FREExtension, IKXResultObserver, IKXPayObserver {
	/**
	 * Tag used for every log line this class writes.
	 */
	public static String EXTENSION_ID = "ANE-valnorix";
	/**
	 * Static, so the observer callbacks reach whichever context createContext built most recently.
	 * dispose sets it to null.
	 */
	public static FREContext _context;

	@Override
	public FREContext createContext(String extensionId) {
		Log.d(EXTENSION_ID, "createContext extensionID: " + extensionId);
		ViewUtil.registerIKXResultObserver(this);// 结果回调
		ViewUtil.registerIKXPayObserver(this); // 支付回调
		// Replaces any earlier context in _context; later callbacks go to this one.
		_context = new ANEContext();
		return _context;
	}

	@Override
	public void dispose() {
		Log.d(EXTENSION_ID, "Extension.dispose");
		_context = null;
	}

	@Override
	public void initialize() {
		Log.d(EXTENSION_ID, "Extension.initialize");
	}

	// 服务器支付回调
	@Override
	public void billingResult(String result) {
		// Uses the same "OnPay" code as iospayResult and as the error events of PayFunction and
		// PayRequestFunction, so ActionScript receives all of these under one code.
		_context.dispatchStatusEventAsync("OnPay", result);

	}

	/**
	 * 角色上报
	 */
	@Override
	public void addroleResult(String result) {
		_context.dispatchStatusEventAsync("OnCreatRole", result);

	}

	// IOSapp store 支付回调
	@Override
	public void iospayResult(String result) {
		_context.dispatchStatusEventAsync("OnPay", result);
	}

	// 登陆回调
	@Override
	public void loginResult(String result) {
		_context.dispatchStatusEventAsync("OnLogin", result);
	}

	// 登出回调
	@Override
	public void logoutResult(String result) {
		_context.dispatchStatusEventAsync("OnLogout", result);
	}

	// 退出回调
	@Override
	public void quitResult(String result) {
		// "QuitGame" is also QuitFunction's error tag, so quit results and call failures share one
		// listener code.
		_context.dispatchStatusEventAsync("QuitGame", result);
	}

	/**
	 * 游戏启动成功，游戏唤起各平台sdk
	 */
	@Override
	public void startsResult(String result) {
		_context.dispatchStatusEventAsync("Starts", result);
	}

	/**
	 * 客户端提交角色信息接口回调
	 */
	@Override
	public void submitRoleInfoResult(String result) {
		_context.dispatchStatusEventAsync("SubmitRoleInfo", result);
	}

	/**
	 * 账户退出及切换回调
	 */
	@Override
	public void switchAccountResult(String result) {
		_context.dispatchStatusEventAsync("switchAccountResult", result);
	}

	@Override
	public void getProductDetailResult(String result) {
		_context.dispatchStatusEventAsync("productDetailResult", result);
	}

	/**
	 * 补单
	 */
	@Override
	public void notifyBuySuccessResult(String inAppPurchaseDataStr, String inAppPurchaseDataSignature) {

		// Packs both strings as named fields so ActionScript receives them in one event. A null
		// argument leaves its key out, because JSONObject.put with a null value removes the
		// mapping.
		JSONObject object = new JSONObject();
		try {
			object.put("inAppPurchaseDataStr", inAppPurchaseDataStr);
			object.put("inAppPurchaseDataSignature", inAppPurchaseDataSignature);
			
			_context.dispatchStatusEventAsync("BuySuccessResult", object.toString());
		} catch (Exception e) {
		}
	}

	@Override
	public void notifyConsumeSuccessResult(String productId, String developerPayload, String purchaseToken) {
	
		// Same packing as notifyBuySuccessResult, with three fields under the
		// "ConsumeSuccessResult" code.
		JSONObject object = new JSONObject();
		try {
			object.put("productId", productId);
			object.put("developerPayload", developerPayload);
			object.put("purchaseToken", purchaseToken);
			
			_context.dispatchStatusEventAsync("ConsumeSuccessResult", object.toString());
		} catch (Exception e) {
		}
	}
}
