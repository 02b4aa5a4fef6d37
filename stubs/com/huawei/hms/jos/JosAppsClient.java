/* Stand-in for HMS Core's JosAppsClient: init() readies the game service, which the players client needs. */
package com.huawei.hms.jos;

public class JosAppsClient {
	public static volatile boolean initialized;

	public void init() {
		initialized = true;
	}
}
