/*
 * Runs an AirHost by hand from a calls file inside a Robolectric test. It stocks the store and
 * moves the activity to started and resumed, runs each line, then pauses, stops and destroys the
 * activity and closes the host. After every step, report waits for events to settle and prints
 * only what is new. The seen and events counters act as cursors into the host's two lists, and the
 * float window's state is printed only when it changes.
 */
package com.valnorix.huawei;

import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.huawei.hms.jos.games.BuoyClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The AIR host's part, for a try by hand: reads calls from the file that -Dcalls names (calls.txt by
 * default), one a line as "function|arg|arg...", calls each through the context's function map and
 * prints every status event and every screen, list row, intent and toast that it saw.
 * Run: mvn -q test -Dtest=AirHostExample [-Dcalls=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
	private AirHost host;
	private int events;
	private int seen;
	/**
	 * Null until the first report, so the float window's state is always printed once.
	 */
	private Boolean floatWindow;

	@Test
	public void run() throws Exception {
		host = new AirHost();
		host.stock();
		state(ActivityState.STARTED);
		state(ActivityState.RESUMED);
		// Blank lines and lines starting with # are skipped. A relative path is resolved against
		// the working directory.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			// The limit of -1 keeps trailing empty fields, so "f|a|" passes two arguments: "a" and
			// "".
			String[] parts = line.split("\\|", -1);
			for (int i = 0; i < parts.length; i++) {
				parts[i] = parts[i].trim();
			}
			System.out.println("> " + line);
			// An unknown name is reported here rather than handed to host.call, which would throw.
			if (host.context.getFunctions().containsKey(parts[0])) {
				host.call(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
			} else {
				System.out.println("  no such function: " + parts[0]);
			}
			report();
		}
		state(ActivityState.PAUSED);
		state(ActivityState.STOPPED);
		state(ActivityState.DESTROYED);
		host.close();
	}

	private void state(ActivityState state) throws InterruptedException {
		System.out.println("> activity " + state);
		// The wrapper passes the state to every listener the extension registered, as the AIR
		// runtime would.
		host.wrapper.onActivityStateChanged(state);
		report();
	}

	private void report() throws InterruptedException {
		host.settle();
		for (; seen < host.seen.size(); seen++) {
			System.out.println("  seen: " + host.seen.get(seen));
		}
		for (; events < host.context.events.size(); events++) {
			String[] event = host.context.events.get(events);
			System.out.println("  event: " + event[0] + " = " + event[1]);
		}
		if (floatWindow == null || floatWindow != BuoyClient.shown) {
			floatWindow = BuoyClient.shown;
			System.out.println("  float window: " + (floatWindow ? "shown" : "hidden"));
		}
	}
}
