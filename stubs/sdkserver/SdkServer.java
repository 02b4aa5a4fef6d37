/*
 * Stand-in for the SDK's own server (a game's account server, not rebuilt here): a small HTTP server on
 * this machine that answers each sdk.*.php page the SDK calls with a JSON echo of the parameters it was
 * sent (form body or query string), and 404 for any other page.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class SdkServer {
	static final List<String> PAGES = Arrays.asList("sdk.starts.php", "sdk.login.php", "sdk.addrole.php",
			"sdk.logout.php", "sdk.weburl.php");

	public static HttpServer start(String host, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
		server.createContext("/", SdkServer::answer);
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String page = exchange.getRequestURI().getPath().substring(1);
		byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
		int status = 404;
		if (PAGES.contains(page)) {
			String query = exchange.getRequestURI().getRawQuery();
			try (InputStream in = exchange.getRequestBody()) {
				String form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				body = echo(form.isEmpty() ? query : form).getBytes(StandardCharsets.UTF_8);
			}
			status = 200;
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String echo(String encoded) {
		JSONObject json = new JSONObject();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] nameValue = pair.split("=", 2);
				try {
					json.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
							nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
				} catch (org.json.JSONException e) {
					throw new IllegalArgumentException(e);
				}
			}
		}
		return json.toString();
	}
}
