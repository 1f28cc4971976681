package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

/**
 * Replacement for the portal's upgrade server, which is not here. POST /app/api/upgrade
 * answers from the posted version_number whether the newest version it was given is
 * newer, and GET /app/apk serves the APK file it was given. start() points the JVM's
 * http.proxyHost/http.proxyPort at it, so the app's own URLs reach it unchanged.
 */
public class UpgradeServer {

	private final String newest;
	private final String forceUpdate;
	private final String desc;
	private final Path apk;
	private HttpServer server;

	public UpgradeServer(String newest, String forceUpdate, String desc, Path apk) {
		this.newest = newest;
		this.forceUpdate = forceUpdate;
		this.desc = desc;
		this.apk = apk;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app/api/upgrade", this::upgrade);
		server.createContext("/app/apk", exchange -> send(exchange, Files.readAllBytes(apk)));
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void upgrade(HttpExchange exchange) throws IOException {
		String version = "";
		for (String pair : read(exchange.getRequestBody()).split("&")) {
			if (pair.startsWith("version_number=")) {
				version = URLDecoder.decode(pair.substring(15), "UTF-8");
			}
		}
		JSONObject answer = new JSONObject();
		try {
			answer.put("new_code", isOlder(version, newest) ? "1" : "0");
			answer.put("is_force_update", forceUpdate);
			answer.put("desc", desc);
			answer.put("up_url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/app/apk");
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
		send(exchange, answer.toString().getBytes("UTF-8"));
	}

	// compares dotted versions number by number; a missing part counts as 0
	static boolean isOlder(String version, String than) {
		String[] a = version.split("\\."), b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
			if (x != y) {
				return x < y;
			}
		}
		return false;
	}

	private static int parse(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		return body.toString("UTF-8");
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
