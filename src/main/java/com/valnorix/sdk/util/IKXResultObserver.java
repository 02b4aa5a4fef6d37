/*
 * Callback interface for initialization, login, role, payment, quit, logout and account-switch
 * events, each reported as a message string.
 */
package com.valnorix.sdk.util;

public interface IKXResultObserver {
	// 初始化通知
	void startsResult(String msg);
	// 登录通知
	void loginResult(String msg);
	// 提交角色通知
	void addroleResult(String msg);
	// 提交支付结果
	void iospayResult(String paymsg);
	// 角色信息查询
	void submitRoleInfoResult(String msg);
	// 退出通知
	void quitResult(String msg);
	// 退出登录
	void logoutResult(String msg);
	// 切换帐号
	void switchAccountResult(String msg);
}
