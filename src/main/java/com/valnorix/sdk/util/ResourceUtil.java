/*
 * Finds a resource id by type and name in the app's own package, or 0 if no such resource exists.
 */
package com.valnorix.sdk.util;

import android.content.Context;

public class ResourceUtil {
	// 按类型和名称查找资源 id（ANE 的资源并入游戏的包中）
	public static int getResourcesIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
