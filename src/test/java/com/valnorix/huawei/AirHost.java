/*
 * Each host starts from a clean slate: it clears the static state that the HMS classes keep
 * between hosts, builds a new Robolectric game activity, starts the local SDK server and creates
 * the extension's context. call wraps string arguments as FREObjects, runs the named function and
 * then hands over to play. play drains every activity started by then: named screens are built for
 * real, sign-in and checkout intents are answered through the most recent screen, and everything
 * is noted in seen. Events can reach context.events from server threads, so levels, await and
 * settle read that list by polling. Every host must be closed to dispose the context and free the
 * server's port.
 */
package com.valnorix.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.sun.net.httpserver.HttpServer;
import com.valnorix.sdk.util.PayActivity;
import com.valnorix.sdk.util.ResourceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

/**
 * Plays the AIR runtime's part around the extension (the game's activity, the context, calls by name,
 * lifecycle states and activity results) and the Android side of what the SDK starts: it launches each
 * activity, answers the HMS sign-in screen and the checkout, and notes what it saw. Used by
 * AirHostExample and the tests.
 */
class AirHost {
	/**
	 * The JSON sent back in the "account" extra when the sign-in screen answers with signIn true.
	 */
	static final String ACCOUNT = "{\"openId\":\"demo-open-id\",\"displayName\":\"Demo Player\"}";

	final AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
	final Activity game;
	final FREContext context;
	/** Screens, list rows, intents and toasts, in the order they were seen. */
	final List<String> seen = new ArrayList<String>();
	/** Whether the sign-in screen answers with an account or is cancelled. */
	boolean signIn = true;
	private final HttpServer server;
	private Activity last;
	private int toasts;

	AirHost() throws Exception {
		// These lists and flags are static, so without this reset one test would see the
		// catalogue, purchases, paid flag and HMS flags left by the test before it.
		IapClient.CATALOGUE.clear();
		IapClient.OWNED.clear();
		IapClient.setPaid(false);
		JosAppsClient.initialized = false;
		PlayersClient.saved = null;
		BuoyClient.shown = false;
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// A device has its own ANDROID_ID; Robolectric's has none.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c3a9d2b7e64");
		Uri url = Uri.parse(game.getString(ResourceUtil.getResourcesIdByName(game, "string", "valnorix_sdk_url")));
		server = SdkServer.start(url.getHost(), url.getPort());
		// This must come before createContext, because the FREContext class here reads the
		// wrapper's activity only once, when it is constructed.
		wrapper.setActivity(game);
		ANEExtension extension = new ANEExtension();
		extension.initialize();
		context = extension.createContext(ANEExtension.EXTENSION_ID);
	}

	/** Fills the store's catalogue, as a store's console would. */
	void stock() {
		// The micros price is the display price times 1,000,000, so "6.00" is 6000000 and "30.00"
		// is 30000000.
		IapClient.CATALOGUE.put("gems60", new ProductInfo("gems60", "60 Gems", "a pouch of gems", "6.00", 6000000, "CNY"));
		IapClient.CATALOGUE.put("gems300", new ProductInfo("gems300", "300 Gems", "a chest of gems", "30.00", 30000000, "CNY"));
	}

	/**
	 * Arguments keep their order as FREObjects. An unknown name gets null from the map and throws
	 * a NullPointerException, which is why AirHostExample checks getFunctions first. play runs
	 * before returning, so any screen the call started has already been handled.
	 */
	void call(String name, String... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = FREObject.newObject(args[i]);
		}
		context.getFunctions().get(name).call(context, objects);
		play();
	}

	/** Launches each activity that was started and answers the sign-in screen and the checkout. */
	void play() {
		Intent intent;
		// Robolectric records startActivity calls instead of running them, and this pops them one
		// at a time. A screen answered here may start another, and the same loop picks that one
		// up.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			ComponentName component = intent.getComponent();
			if (component != null) {
				try {
					// last is kept so that later sign-in and checkout results go to the screen
					// built most recently, which is taken to be the one that asked.
					last = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent)
							.setup().get();
				} catch (ClassNotFoundException e) {
					// An intent that names a class missing from the classpath stops the run at
					// once.
					throw new IllegalStateException(e);
				}
				seen.add("screen " + component.getShortClassName());
				// The pay screen's first product is tapped right away. The checkout this may start
				// is handled on a later turn of the loop.
				if (last instanceof PayActivity) {
					pickFirstProduct((ListView) last.findViewById(ResourceUtil.getResourcesIdByName(last, "id", "products_list")));
				}
			} else if (AccountAuthService.SIGN_IN.equals(intent.getAction())) {
				seen.add("sign-in screen, " + (signIn ? "signed in" : "cancelled"));
				// receiveResult calls the screen's onActivityResult with the request code it
				// started with. A cancelled sign-in carries no data.
				shadowOf(last).receiveResult(intent, signIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
						signIn ? new Intent().putExtra("account", ACCOUNT) : null);
			} else if (IapClient.CHECKOUT.equals(intent.getAction())) {
				seen.add("checkout " + intent.getStringExtra("productId"));
				// checkout cancels the order unless setPaid(true) was called; otherwise it returns
				// a signed purchase and adds it to OWNED.
				shadowOf(last).receiveResult(intent, Activity.RESULT_OK, IapClient.checkout(intent));
			} else {
				// Other intents, such as a view of a link, are not launched; only their action and
				// data URI are noted.
				seen.add("intent " + intent.getAction() + " " + intent.getDataString());
			}
			// toasts counts the toasts already noted, so only a new one is added. If several came
			// during one turn, only the latest text is noted.
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				seen.add("toast " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/** Notes the rows of the product list, then taps the first. */
	private void pickFirstProduct(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// A null adapter or an empty list notes no rows and taps nothing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
			seen.add("row " + row.get("productTitle") + " | " + row.get("productPrice"));
		}
		if (adapter != null && adapter.getCount() > 0) {
			// With a null view, position 0 and id 0, this fires the list's item-click listener as
			// a tap on the first row.
			list.performItemClick(null, 0, 0);
		}
	}

	/** The levels of the events sent under a code, in order. */
	List<String> levels(String code) {
		List<String> levels = new ArrayList<String>();
		// Server threads may add events while this runs, and iterating a synchronizedList needs
		// its lock.
		synchronized (context.events) {
			for (String[] event : context.events) {
				if (event[0].equals(code)) {
					levels.add(event[1]);
				}
			}
		}
		return levels;
	}

	/** Waits for the first event under a code (server answers come from another thread). */
	String await(String code) throws InterruptedException {
		// Polls every 50 ms up to 100 times, about 5 seconds in all, before failing with every
		// event seen so far.
		for (int i = 0; i < 100 && levels(code).isEmpty(); i++) {
			Thread.sleep(50);
		}
		if (levels(code).isEmpty()) {
			throw new AssertionError("no event " + code + " in " + seenEvents());
		}
		// Returns the earliest level under the code, even if more came later.
		return levels(code).get(0);
	}

	/** Waits until no new event has come for half a second. */
	void settle() throws InterruptedException {
		int count;
		do {
			// Returns after the first 500 ms window with no new event, so it always takes at least
			// half a second. An event that comes after a longer gap is left for a later report.
			count = context.events.size();
			Thread.sleep(500);
		} while (count != context.events.size());
	}

	String seenEvents() {
		StringBuilder all = new StringBuilder();
		synchronized (context.events) {
			for (String[] event : context.events) {
				all.append(event[0]).append('=').append(event[1]).append("; ");
			}
		}
		return all.toString();
	}

	void close() {
		// The context is disposed before the server stops. A delay of 0 stops the server without
		// waiting for open exchanges.
		context.dispose();
		server.stop(0);
	}
}
