/*
 * A small working replacement for the ROM center server, which can't be had here; not the real
 * server. It serves the paths that VolleyURLBuilder builds, on 127.0.0.1, answering from
 * stubs/data.properties and keeping every request it receives. The ad service (/ad/..., /report...)
 * is not rebuilt: a plain stand-in answers it so that the library's code runs.
 * README.md gives the command that starts it by hand.
 */
package romcenter;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class ROMCenterServer {

	/** One request as it was received: its path, its userId header and its form fields. */
	public static class Call {
		public final String path;
		public final String userId;
		public final Map<String, String> form;

		Call(String path, String userId, Map<String, String> form) {
			this.path = path;
			this.userId = userId;
			this.form = form;
		}
	}

	public final List<Call> calls = new CopyOnWriteArrayList<>();
	private final Properties data = new Properties();
	private final Map<String, String> userIds = new HashMap<>();
	private final HttpServer server;

	/** Listens on 127.0.0.1 at port, 0 for a free one. */
	public ROMCenterServer(int port) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream("stubs/data.properties"), StandardCharsets.UTF_8)) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String root() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The last request received on path, or null. */
	public Call last(String path) {
		Call found = null;
		for (Call call : calls) {
			if (call.path.equals(path)) {
				found = call;
			}
		}
		return found;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parseForm(exchange.getRequestBody());
		calls.add(new Call(path, exchange.getRequestHeaders().getFirst("userId"), form));
		String pkg = form.get("app_package");
		String reply;
		switch (path) {
		case "/service/register":
			synchronized (userIds) {
				reply = userIds.computeIfAbsent(form.get("device_id"), id -> "user-" + (userIds.size() + 1));
			}
			break;
		case "/service/apkupgrade":
			reply = newer(pkg, form.get("version")) ? json("downUrl", data.getProperty(pkg + ".downUrl")) : "";
			break;
		case "/service/systemFlag":
			reply = newer(pkg, form.get("version_code")) ? json("packageName", pkg) : "";
			break;
		case "/service/apkflag":
			reply = data.getProperty(pkg + ".flag." + form.get("key_position"), "");
			break;
		case "/service/apkfile":
			String url = data.getProperty(pkg + ".file." + form.get("file_type") + "." + form.get("file_version"));
			reply = url == null ? "" : json("downUrl", url);
			break;
		case "/service/usercomment":
		case "/service/userfeedback":
		case "/service/userlog":
			reply = "ok";
			break;
		// The ad service's stand-in.
		case "/ad/splash":
			Map<String, Object> ad = new HashMap<>();
			ad.put("advertiser", data.getProperty(pkg + ".splash.advertiser"));
			ad.put("adId", Integer.valueOf(data.getProperty(pkg + ".splash.adId", "0")));
			reply = new Gson().toJson(ad);
			break;
		case "/ad/adplatform":
			reply = json("adId", form.get("ad_id"));
			break;
		default:
			reply = path.matches("/report(AdDisplay|AdClick)/-?\\d+") ? "" : null;
		}
		byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// Whether the data holds a newer version code for pkg than version.
	private boolean newer(String pkg, String version) {
		String newest = data.getProperty(pkg + ".version");
		try {
			return newest != null && Long.parseLong(newest) > Long.parseLong(version);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static String json(String key, String value) {
		return new Gson().toJson(Collections.singletonMap(key, value));
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				form.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	public static void main(String[] args) throws IOException {
		ROMCenterServer server = new ROMCenterServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("ROM center server's replacement at " + server.root());
	}
}
