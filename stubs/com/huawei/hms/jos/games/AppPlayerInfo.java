/* Stand-in for HMS Core's AppPlayerInfo: the player's area, rank, role and society. */
package com.huawei.hms.jos.games;

public class AppPlayerInfo {
	public String area;
	public String rank;
	public String role;
	public String sociaty;
}
