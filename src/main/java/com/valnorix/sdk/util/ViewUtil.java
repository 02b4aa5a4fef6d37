/*
 * Static entry point for the extension. It keeps the host activity, game id, user name, login type
 * and pass-through payment data in static fields. Each public call does one of three things: it
 * posts signed parameters to the SDK server on a background thread, opens one of the SDK's
 * activities, or calls an HMS client. Server replies go through notifyResult to mResultObserver,
 * and billing, product and purchase results go to mPayObserver. initialize has to run first,
 * because nearly every other call uses the mContext and mGameId set there.
 */
package com.valnorix.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.Games;
import com.valnorix.sdk.common.CipherUtil;
import com.valnorix.sdk.common.ExceptionHandle;
import com.valnorix.sdk.common.IapApiCallback;
import com.valnorix.sdk.common.IapRequestHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SDK 的入口：ANE 的每个函数都调用这里，结果交给 ANEExtension 注册的两个观察者
 */
public class ViewUtil {
	private static final String TAG = "ViewUtil";

	// IAP 环境检查时 HMS 拉起的处理页面的请求码
	public static final int REQ_CODE_ENV_READY = 6666;

	public static Activity mContext;
	public static String mGameId;
	public static String mF;
	public static String mUserName;
	/**
	 * mUserName and mLoginType are read later by Do3rdSdkMatter, after the sign-in page returns,
	 * to build the login post and route its reply.
	 */
	public static String mLoginType;

	// 透传支付参数
	public static String pay_extradata;
	public static String payrequest_extradata;

	/**
	 * Neither observer is null-checked here, so both must be registered before any call that
	 * reports a result, including the IAP check that initialize starts.
	 */
	public static IKXResultObserver mResultObserver;
	public static IKXPayObserver mPayObserver;

	public static void registerIKXResultObserver(IKXResultObserver observer) {
		mResultObserver = observer;
	}

	public static void registerIKXPayObserver(IKXPayObserver observer) {
		mPayObserver = observer;
	}

	// 初始化：游戏服务、启动上报、IAP 环境检查
	public static void initialize(final Activity activity, String gameid, String appversion, String fvalue, String type) {
		mContext = activity;
		mGameId = gameid;
		mF = fvalue;
		JosApps.getJosAppsClient(activity).init();

		// Only gameid and appversion feed the signature; the device fields are sent alongside it
		// unsigned. The reply is routed by type, which notifyResult matches as initialize.
		request(HttpTool.STARTS_URL, params(ConstantUtil.getSign(gameid, appversion), "gameid", gameid, "appversion", appversion,
				"device", ConstantUtil.DEVICE, "devicetype", ConstantUtil.getDevicetype(), "deviceversion", ConstantUtil.getDeviceversion(),
				"deviceudid", ConstantUtil.getDeviceudid(activity), "deviceidfa", ConstantUtil.DEVICEIDFA,
				"sdktitle", ConstantUtil.getSdktitle(activity), "sdkversion", ConstantUtil.getSdkversion(activity)), type);

		IapRequestHelper.isEnvReady(Iap.getIapClient(activity), new IapApiCallback<IsEnvReadyResult>() {
			@Override
			public void onSuccess(IsEnvReadyResult result) {
				mPayObserver.billingResult("0");
			}

			@Override
			public void onFail(Exception e) {
				// A failure whose status has a resolution opens the HMS page and reports nothing
				// yet; its code arrives later through onActivityResult. Without a resolution, the
				// status code is reported at once, or -1 for other exceptions.
				if (e instanceof IapApiException && ((IapApiException) e).getStatus().hasResolution()) {
					// 未登录等情况：拉起 HMS 的处理页面，结果在 onActivityResult 中返回
					IapRequestHelper.startResolutionForResult(activity, ((IapApiException) e).getStatus(), REQ_CODE_ENV_READY);
				} else {
					mPayObserver.billingResult(String.valueOf(ExceptionHandle.handle(activity, e)));
				}
			}
		});
	}

	// 游戏 Activity 的返回结果
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, as is a null intent; otherwise the return code parsed
		// from the intent is relayed.
		if (requestCode == REQ_CODE_ENV_READY && data != null) {
			mPayObserver.billingResult(String.valueOf(Iap.getIapClient(mContext).parsePurchaseResultInfoFromIntent(data).getReturnCode()));
		}
	}

	// 登录：拉起华为帐号登录，结果由 Do3rdSdkMatter 处理
	public static void login(String username, int logintype, String type) {
		mUserName = username;
		mLoginType = type;
		// This only opens the sign-in screen. The server post happens later in
		// Do3rdSdkMatter.handleSignInResult, so type must be login for its reply to reach
		// loginResult.
		mContext.startActivity(new Intent(mContext, LoginActivity.class));
	}

	public static void logout(String userid, String username, String type) {
		// userid and username are signed, while the game id is sent unsigned; the reply reaches
		// logoutResult only when type is OnLogout.
		request(HttpTool.LOGOUT_URL, params(ConstantUtil.getSign(userid, username), "gameid", mGameId, "userid", userid,
				"username", username), type);
	}

	// 角色上报
	public static void addrole(String userid, String roleid, String created, String extraData, String type) {
		request(HttpTool.ADDROLE_URL, params(ConstantUtil.getSign(mGameId, userid, roleid, created), "gameid", mGameId,
				"userid", userid, "roleid", roleid, "created", created, "extradata", extraData), type);
	}

	// 用浏览器打开网页
	public static void weburl(String userid, String urltype, String url, String serverid) {
		// Builds a link instead of posting. Every pair, time and sign included, is appended as a
		// query parameter and encoded by Uri.Builder; e.g. a space in url becomes %20. The game id
		// is signed but not sent. Whichever app handles ACTION_VIEW opens the link.
		Uri.Builder builder = Uri.parse(getSdkUrl() + HttpTool.WEBURL_URL).buildUpon();
		for (BasicNameValuePair pair : params(ConstantUtil.getSign(mGameId, userid, serverid, urltype), "userid", userid,
				"urltype", urltype, "url", url, "serverid", serverid)) {
			builder.appendQueryParameter(pair.getName(), pair.getValue());
		}
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
	}

	// 提交角色信息到华为游戏服务
	public static void submitGameInfo(String userId, String roleId, String serverId, final String gameInfo) {
		AppPlayerInfo appPlayerInfo = new AppPlayerInfo();
		try {
			// getString throws when a key is missing, so all four keys are required; a missing one
			// sends the error: reply and saves nothing.
			JSONObject object = new JSONObject(gameInfo);
			appPlayerInfo.area = object.getString("game_area");
			appPlayerInfo.rank = object.getString("game_rank");
			appPlayerInfo.role = object.getString("game_role");
			appPlayerInfo.sociaty = object.getString("game_sociaty");
		} catch (JSONException e) {
			mResultObserver.submitRoleInfoResult("error:" + e.getMessage());
			return;
		}
		// On success the observer gets back the gameInfo string it was given, not anything from
		// the game service.
		Games.getPlayersClient(mContext).savePlayerInfo(appPlayerInfo)
				.addOnSuccessListener(result -> mResultObserver.submitRoleInfoResult(gameInfo))
				.addOnFailureListener(e -> mResultObserver.submitRoleInfoResult("error:" + e.getMessage()));
	}

	// 查询商品信息
	public static void getProductDetails(String productNos) {
		IapRequestHelper.obtainProductInfo(Iap.getIapClient(mContext), Arrays.asList(productNos.split(",")), 0,
				new IapApiCallback<List<ProductBean>>() {
					@Override
					public void onSuccess(List<ProductBean> result) {
						JSONArray products = new JSONArray();
						try {
							// If one toJson throws, the loop stops and the products converted so
							// far are still reported; e.g. a failure on the second of two products
							// gives a one-element array.
							for (ProductBean productBean : result) {
								products.put(productBean.toJson());
							}
						} catch (JSONException e) {
							Log.e(TAG, "getProductDetails: " + e.getMessage());
						}
						mPayObserver.getProductDetailResult(products.toString());
					}

					@Override
					public void onFail(Exception e) {
						mPayObserver.getProductDetailResult("error:" + ExceptionHandle.handle(mContext, e));
					}
				});
	}

	// 支付：商品列表页面
	public static void pay(String userid, String roleid, String paycode, String appname, String extraData) {
		// The extra data waits in a static field instead of the intent; only the comma-separated
		// codes travel, as productIds.
		pay_extradata = extraData;
		Intent intent = new Intent(mContext, PayActivity.class);
		intent.putExtra("productIds", paycode);
		mContext.startActivity(intent);
	}

	// 支付：按订单请求直接购买
	public static void payRequest(String userid, String roleid, String paycode, String appname, String payRequest, String extraData) {
		payrequest_extradata = extraData;
		Intent intent = new Intent(mContext, PayRequestActivity.class);
		intent.putExtra("payRequest", payRequest);
		mContext.startActivity(intent);
	}

	// 补单：查询所有已购买未消耗的商品，逐个通知
	public static void queryObtainOwnedPurchases() {
		queryObtainOwnedPurchases(null);
	}

	/**
	 * Reports each purchase on a page, then calls itself with that page's continuation token until
	 * a token comes back null or empty; e.g. three pages give three requests and report every
	 * purchase once. Data and signature are read by the same index. A failure on any page ends the
	 * chain with only a log entry.
	 */
	private static void queryObtainOwnedPurchases(String continuationToken) {
		IapRequestHelper.obtainOwnedPurchases(Iap.getIapClient(mContext), 0, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
				List<String> inAppSignature = result.getInAppSignature();
				for (int i = 0; inAppPurchaseDataList != null && i < inAppPurchaseDataList.size(); i++) {
					mPayObserver.notifyBuySuccessResult(inAppPurchaseDataList.get(i), inAppSignature.get(i));
				}
				if (!TextUtils.isEmpty(result.getContinuationToken())) {
					// 还有数据，继续查询
					queryObtainOwnedPurchases(result.getContinuationToken());
				}
			}

			@Override
			public void onFail(Exception e) {
				Log.e(TAG, "obtainOwnedPurchases, returnCode: " + ExceptionHandle.handle(mContext, e));
			}
		});
	}

	// 补单：验签通过且已购买的商品进行消耗
	public static void deliverProduct(String inAppPurchaseData, String inAppPurchaseDataSignature) throws JSONException {
		// Nothing is consumed unless the data verifies under getPublicKey, and a failed check is
		// only logged. Malformed purchase JSON escapes to the caller as JSONException.
		if (!CipherUtil.doCheck(inAppPurchaseData, inAppPurchaseDataSignature, CipherUtil.getPublicKey())) {
			Log.e(TAG, "deliverProduct: 验签失败");
			return;
		}
		InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
		// Only purchaseState 0 is consumed; any other state leaves the purchase owned.
		if (inAppPurchaseDataBean.getPurchaseState() == 0) {
			IapRequestHelper.consumeOwnedPurchase(Iap.getIapClient(mContext), inAppPurchaseDataBean.getPurchaseToken());
		}
	}

	public static void quitGame(String msg) {
		mResultObserver.quitResult(msg);
	}

	// 隐藏华为浮标
	public static void onPause(Activity activity) {
		Games.getBuoyClient(activity).hideFloatWindow();
	}

	// 显示华为浮标
	public static void onResume(Activity activity) {
		Games.getBuoyClient(activity).showFloatWindow();
	}

	/**
	 * The popup calls are aliases: dismiss hides the float window, and show brings it back.
	 */
	public static void dismissPoupWindow(Activity activity) {
		onPause(activity);
	}

	public static void showPoupWindow(Activity activity) {
		onResume(activity);
	}

	// 按 名称, 值, 名称, 值... 组装请求参数，最后加上 time 和 sign
	static List<BasicNameValuePair> params(String sign, String... namesAndValues) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		}
		params.add(new BasicNameValuePair("time", ConstantUtil.getTimestamp()));
		params.add(new BasicNameValuePair("sign", sign));
		return params;
	}

	// 在子线程中请求 SDK 服务器，结果按调用名交给观察者
	static void request(final String page, final List<BasicNameValuePair> params, final String type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				if (!NetTool.isNetworkAvailable(mContext)) {
					result = "error:network unavailable";
				} else {
					try {
						result = HttpTool.getRequestInfo(getSdkUrl() + page, params, HttpTool.POST);
					} catch (IOException e) {
						result = "error:" + e.getMessage();
					}
				}
				notifyResult(type, result);
			}
		}).start();
	}

	// 按调用名把结果交给对应的观察者方法
	static void notifyResult(String type, String result) {
		// Only these four types are routed, and logout is matched by OnLogout rather than by its
		// call name. Any other type is logged and its result dropped.
		switch (type) {
		case "initialize":
			mResultObserver.startsResult(result);
			break;
		case "login":
			mResultObserver.loginResult(result);
			break;
		case "addrole":
			mResultObserver.addroleResult(result);
			break;
		case "OnLogout":
			mResultObserver.logoutResult(result);
			break;
		default:
			Log.e(TAG, "unknown call: " + type);
			break;
		}
	}

	// SDK 服务器地址，见字符串资源 valnorix_sdk_url
	private static String getSdkUrl() {
		// The base URL is read from the string resource on every request; if the resource is
		// absent, getIdentifier gives 0 and getString throws.
		return mContext.getString(ResourceUtil.getResourcesIdByName(mContext, "string", "valnorix_sdk_url"));
	}
}
