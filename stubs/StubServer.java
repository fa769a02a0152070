// Stand-in for the servers the code talks to and this machine lacks: the recommendation/update
// service (an ad and update service: register.php, hengfu.php, config.php, applist.php,
// update_one_bylan.php, files/), the feedback endpoint (compack.php) and the user service
// (userid.php, task.php). JDK only; run from the project root: java stubs/StubServer.java [DATA_DIR]
// It listens on 127.0.0.1:80, and with TLS on 127.0.0.1:443 under the stand-in certificate in
// stubs/tls.p12 (password "stubserver"); stubs/hosts points the code's hosts there. It routes on
// the last path segment, answers from DATA_DIR/data/*.json and DATA_DIR/files/ (re-read on every
// request, so a run may edit them) and prints every request on one line.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
	static Path dataDir;
	static long lastKeyId;
	static long lastUserId;

	public static void main(String[] args) throws Exception {
		dataDir = Paths.get(args.length > 0 ? args[0] : "stubs");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", StubServer::handle);
		server.start();

		char[] password = "stubserver".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get("stubs", "tls.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls));
		secure.createContext("/", StubServer::handle);
		secure.start();
		out.println("StubServer listening on 127.0.0.1:80 and 127.0.0.1:443 (TLS), data in " + dataDir.toAbsolutePath());
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<>();
		parseForm(query, params);
		parseForm(body, params);

		String name = path.substring(path.lastIndexOf('/') + 1);
		String type = "application/json; charset=utf-8";
		byte[] answer;
		if (path.contains("/files/")) {
			answer = read(dataDir.resolve("files").resolve(name));
			type = name.endsWith(".png") ? "image/png"
					: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		} else if (name.equals("hengfu.php")) {
			answer = data("recommend.json");
		} else if (name.equals("config.php")) {
			answer = data("config.json");
		} else if (name.equals("applist.php")) {
			answer = data("applist.json");
		} else if (name.equals("update_one_bylan.php")) {
			byte[] updates = data("update.json");
			String entry = updates == null ? null : member(new String(updates, StandardCharsets.UTF_8), params.get("pa"));
			answer = text(entry != null ? entry : "{}");
		} else {
			type = "text/plain; charset=utf-8";
			if (name.equals("register.php")) {
				answer = text(String.valueOf(++lastKeyId));
			} else if (name.equals("userid.php")) {
				answer = text(String.valueOf(++lastUserId));
			} else if (name.equals("compack.php") || name.equals("task.php")) {
				answer = text("ok");
			} else {
				answer = null;
			}
		}
		int status = 200;
		if (answer == null) {
			status = 404;
			type = "text/plain; charset=utf-8";
			answer = text("not found");
		}

		String shown = answer.length <= 20 && type.startsWith("text/") ? " " + new String(answer, StandardCharsets.UTF_8) : "";
		out.println((ex instanceof HttpsExchange ? "https " : "") + ex.getRequestMethod() + " " + path + (query != null ? "?" + decode(query) : "")
				+ (body.isEmpty() ? "" : " | " + decode(body)) + " -> " + status + shown);
		out.flush();

		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, answer.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(answer);
		}
	}

	static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static byte[] data(String file) throws IOException {
		return read(dataDir.resolve("data").resolve(file));
	}

	static byte[] read(Path file) throws IOException {
		return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	// The raw text of member `key` of the top-level JSON object in `json`, or null. Just enough
	// JSON to look up one entry: keys are compared as written, values are skipped over.
	static String member(String json, String key) {
		int i = json.indexOf('{') + 1;
		while (i > 0 && i < json.length()) {
			int k = json.indexOf('"', i);
			if (k < 0) {
				return null;
			}
			int kEnd = skip(json, k);
			int start = json.indexOf(':', kEnd) + 1;
			int end = skip(json, start);
			if (json.substring(k + 1, kEnd - 1).equals(key)) {
				return json.substring(start, end).trim();
			}
			i = json.indexOf(',', end) + 1;
		}
		return null;
	}

	// The index just past the JSON value that starts at or after `i`.
	static int skip(String json, int i) {
		int depth = 0;
		boolean inString = false;
		for (; i < json.length(); i++) {
			char c = json.charAt(i);
			if (inString) {
				if (c == '\\') {
					i++;
				} else if (c == '"') {
					inString = false;
					if (depth == 0) {
						return i + 1;
					}
				}
			} else if (c == '"') {
				inString = true;
			} else if (c == '{' || c == '[') {
				depth++;
			} else if (c == '}' || c == ']') {
				if (depth == 0) {
					return i;
				}
				if (--depth == 0) {
					return i + 1;
				}
			} else if (c == ',' && depth == 0) {
				return i;
			}
		}
		return i;
	}
}
