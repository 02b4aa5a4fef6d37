/*
 * Stand-in for HMS Core's PlayersClient: keeps the last player info saved, and refuses while the game
 * service has not been initialised (the stand-in's code 7018).
 */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.JosAppsClient;

public class PlayersClient {
	public static volatile AppPlayerInfo saved;

	public Task<Void> savePlayerInfo(AppPlayerInfo info) {
		if (!JosAppsClient.initialized) {
			return Task.forException(new Exception("7018: game service not initialised"));
		}
		// Kept only in this static field, while HMS Core reports the info to its game service.
		saved = info;
		return Task.forResult(null);
	}
}
