package com.valnorix.sdk.common;

/**
 * 华为内购接口的异步结果回调
 */
public interface IapApiCallback<T> {
	// 调用成功
	void onSuccess(T result);

	// 调用失败
	void onFail(Exception e);
}
