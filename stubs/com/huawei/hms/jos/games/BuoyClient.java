/* Stand-in for HMS Core's BuoyClient: the float window's state, for the host to read. */
package com.huawei.hms.jos.games;

public class BuoyClient {
	public static volatile boolean shown;

	public void showFloatWindow() {
		// Only sets the shared flag, and no float window is drawn, unlike HMS Core, which shows
		// one.
		shown = true;
	}

	public void hideFloatWindow() {
		shown = false;
	}
}
