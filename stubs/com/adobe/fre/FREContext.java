/*
 * Stand-in for the AIR runtime's FREContext (Adobe's runtime is no registry's package). It keeps the
 * game's activity, taken from the AndroidActivityWrapper stand-in, and every status event sent to it,
 * in order, for the host to read.
 */
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private final Activity activity = AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();

	/** Each status event as {code, level}. */
	public final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		// This only records the event; in AIR the event is delivered to ActionScript as a
		// StatusEvent.
		events.add(new String[] { code, level });
	}
}
