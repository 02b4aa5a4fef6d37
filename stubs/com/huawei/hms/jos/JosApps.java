/* Stand-in for HMS Core's JosApps (the game service, not rebuilt here): hands out its apps client. */
package com.huawei.hms.jos;

import android.app.Activity;

public class JosApps {
	public static JosAppsClient getJosAppsClient(Activity activity) {
		return new JosAppsClient();
	}
}
