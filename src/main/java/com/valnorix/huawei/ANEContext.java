/*
 * Connects the extension's ActionScript side to the SDK helper ViewUtil. getFunctions builds the
 * table of named FREFunction handlers that the runtime dispatches calls to. The constructor hooks
 * this context into the AIR activity wrapper, so activity results and lifecycle changes reach it.
 * Lifecycle changes become status events with the code "ExtensionContext", and pause and resume
 * also call ViewUtil's window methods. Activity results go straight to ViewUtil.onActivityResult.
 * Both listeners stay attached to the wrapper until dispose removes them.
 */
package com.valnorix.huawei;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.valnorix.huawei.functions.AdsFunction;
import com.valnorix.huawei.functions.CreatRoleFunction;
import com.valnorix.huawei.functions.DeliverProductFunction;
import com.valnorix.huawei.functions.DismissPoupWindowFunction;
import com.valnorix.huawei.functions.ExitFunction;
import com.valnorix.huawei.functions.GetProductDetailsFunction;
import com.valnorix.huawei.functions.GetUrlFunction;
import com.valnorix.huawei.functions.InitFunction;
import com.valnorix.huawei.functions.LoginFunction;
import com.valnorix.huawei.functions.PauseFunction;
import com.valnorix.huawei.functions.PayFunction;
import com.valnorix.huawei.functions.PayRequestFunction;
import com.valnorix.huawei.functions.QueryObtainOwnedPurchasesFunction;
import com.valnorix.huawei.functions.QuitFunction;
import com.valnorix.huawei.functions.ResumeFunction;
import com.valnorix.huawei.functions.ShowPoupWindowFunction;
import com.valnorix.huawei.functions.SubmitGameInfoFunction;
import com.valnorix.sdk.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The FUNCTION_* constants are the names ActionScript passes when calling into the extension.
 * getFunctions maps each one to its handler, and a few handlers are registered under literal names
 * instead.
 */
public class ANEContext extends FREContext implements ActivityResultCallback, StateChangeCallback {
	// 登陆
	public static final String FUNCTION_LOGIN = "login";

	// 支付
	public static final String FUNCTION_PAY = "pay";
	/**
	 * 发起订单请求
	 */
	public static final String FUNCTION_PAY_REQUEST = "payRequest";
	/**
	 * 查询商品信息
	 */
	public static final String FUNCTION_GET_PRODUCT_DETAIL = "getProductDetail";

	// 角色上报
	public static final String FUNCTION_CREATEROLE = "createRole";

	// 退出游戏
	public static final String FUNCTION_QUIT = "quitGame";

	// 登出
	public static final String FUNCTION_EXIT = "logout";

	// 初始化
	public static final String FUNCTION_INIT = "init";

	// 暂停
	public static final String FUNCTION_PAUSE = "pause";

	// 恢复
	public static final String FUNCTION_RESUME = "resume";

	public static final String FUNCTION_AD = "ads";
	
	public static final String FUNCTION_GETURL = "getUrl"; 

	/**
	 * The shared AIR activity wrapper, set in the constructor and cleared by dispose. Because
	 * dispose checks for null first, a second dispose does nothing.
	 */
	private AndroidActivityWrapper aaw;
	
	/**
	 * Event code for every lifecycle status event this context dispatches. The level string
	 * carries the name of the lifecycle step.
	 */
	private String TAG = "ExtensionContext";

	public ANEContext() {
		// Registration happens in the constructor, so each context built by createContext receives
		// activity results and state changes from the start.
		aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		aaw.addActivityResultListener(this);
		aaw.addActivityStateChangeListner(this);
	}

	@Override
	public void dispose() {
		// Unregisters both listeners so the wrapper stops calling into a disposed context, then
		// drops the reference.
		if (aaw != null) {
			aaw.removeActivityResultListener(this);
			aaw.removeActivityStateChangeListner(this);
			aaw = null;
		}
	}

	/**
	 * Called by the wrapper for each activity result. The request code, result code and intent go
	 * to ViewUtil unchanged; this context does not inspect them.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		ViewUtil.onActivityResult(requestCode, resultCode, data);// 客户端处理结果

	}

	/**
	 * 各种生命周期、状态事件监听
	 */
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
		// STARTED maps to onCreate, so the "onCreate" event fires when the activity starts. States
		// without a case here produce no event.
		switch (state) {
		case STARTED:
			onCreate();
			break;

		case RESTARTED:
			onRestart();
			break;
		case RESUMED:
			onResume();
			break;
		case PAUSED:
			onPause();
			break;
		case STOPPED:
			onStop();
			break;
		case DESTROYED:
			onDestroy();
			break;
		}
	}

	private void onDestroy() {
		this.dispatchStatusEventAsync(TAG, "onDestroy");
	}

	private void onStop() {
		this.dispatchStatusEventAsync(TAG, "onStop");
	}

	/**
	 * Calls ViewUtil.dismissPoupWindow before queuing the "onPause" event, so the dismiss call has
	 * already run when the event is queued.
	 */
	private void onPause() {
		ViewUtil.dismissPoupWindow(this.getActivity());
		this.dispatchStatusEventAsync(TAG, "onPause");
	}

	private void onRestart() {
		this.dispatchStatusEventAsync(TAG, "onRestart");
	}

	/**
	 * Mirrors onPause: calls ViewUtil.showPoupWindow with the activity, then queues the "onResume"
	 * event.
	 */
	private void onResume() {
		ViewUtil.showPoupWindow(this.getActivity());
		this.dispatchStatusEventAsync(TAG, "onResume");
	}

	private void onCreate() {
		this.dispatchStatusEventAsync(TAG, "onCreate");

	}

	/**
	 * Builds a new map and new handler instances on every call. If a name were put twice, only the
	 * later handler would remain. showPoupWindow, dismissPoupWindow, submitGameInfo,
	 * deliverProduct and queryObtainOwnedPurchases are keyed by literal strings rather than
	 * constants, so ActionScript must use exactly these spellings.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put(FUNCTION_INIT, new InitFunction());
		functionMap.put(FUNCTION_LOGIN, new LoginFunction());
		functionMap.put(FUNCTION_PAY, new PayFunction());
		functionMap.put(FUNCTION_PAY_REQUEST, new PayRequestFunction());
		functionMap.put(FUNCTION_GET_PRODUCT_DETAIL, new GetProductDetailsFunction());
		functionMap.put(FUNCTION_EXIT, new ExitFunction());
		functionMap.put(FUNCTION_AD, new AdsFunction());
		functionMap.put(FUNCTION_CREATEROLE, new CreatRoleFunction());
		functionMap.put(FUNCTION_GETURL, new GetUrlFunction());
		functionMap.put("showPoupWindow", new ShowPoupWindowFunction());
		functionMap.put("dismissPoupWindow", new DismissPoupWindowFunction());
		functionMap.put(FUNCTION_PAUSE, new PauseFunction());
		functionMap.put(FUNCTION_RESUME, new ResumeFunction());
		functionMap.put(FUNCTION_QUIT, new QuitFunction());
		functionMap.put("submitGameInfo", new SubmitGameInfoFunction());
		functionMap.put("deliverProduct", new DeliverProductFunction()); //补单
		functionMap.put("queryObtainOwnedPurchases", new QueryObtainOwnedPurchasesFunction());//获取购买商品信息
		return functionMap;
	}

	/**
	 * Configuration changes are accepted and ignored; nothing here reacts to them.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
}
