/*
 * Takes one comma-separated string holding user id, role id, server id, area, rank, role and
 * society, and parses it into instance fields. The last four values are packed into a JSON object,
 * and ViewUtil.submitGameInfo receives that object as a string after the three ids. If the
 * argument is missing or has fewer than seven fields, an error event is sent and ViewUtil is not
 * called.
 */
package com.valnorix.huawei.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitGameInfoFunction implements FREFunction
{
	private FREContext _context;
	
	/**
	 * These fields persist between calls. Parsing overwrites them in order up to any failing
	 * field, and a failed parse returns before they are used.
	 */
	private String userId;
	private String roleId;
	private String serverId;
	private String gamearea;
	private String gamerank;
	private String gamerole;
	private String gamesociaty;
	
	private String TAG = "SubmitGameInfoFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		_context = context;
		Log.e(TAG, "submitGameInfo");
		try{
			String data = args[0].getAsString();
			
			// split drops trailing empty strings, so "u,r,s,a,b,c," yields six fields and
			// fields[6] throws. An inner empty value, as in "u,r,s,,b,c,d", is kept as an empty
			// string. Fields beyond the seventh are ignored, and a comma inside a value shifts
			// every later field.
			String[] fields = data.split(",");
			
			userId = fields[0];
			roleId = fields[1];
			serverId = fields[2];
			gamearea = fields[3];
			gamerank = fields[4];
			gamerole = fields[5];
			gamesociaty = fields[6];
		}catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
			return null;
		}
		JSONObject object = new JSONObject();
		try
		{
			object.put("game_area",gamearea);
			object.put("game_rank",gamerank);
			object.put("game_role",gamerole);
			object.put("game_sociaty",gamesociaty);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		ViewUtil.submitGameInfo(userId, roleId, serverId, object.toString());
		
		return null;
	}

}
