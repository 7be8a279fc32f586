/*
 * Stand-in for the Mail2World mail server, which can't be had here. It answers the app's calls over plain HTTP from the
 * data file stubs/mailserver.txt: it checks passwords and issues tokens at login, answers every other call only for a
 * token it issued (401, "expired", otherwise) and records push registrations. JDK only; run it with
 * "java stubs/MailServer.java [port]" from the project's folder, or start it in-process (port 0 takes a free port).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MailServer {

	/** Records by kind and address: "user anna@claro.com" -> its records, each the fields after the address. */
	private final Map<String, List<String[]>> records = new HashMap<>();
	/** Issued token -> the address it signs in and when it expires. */
	private final Map<String, Token> tokens = new ConcurrentHashMap<>();
	/** How long an issued token is accepted, in milliseconds. */
	public volatile long tokenLifetime = 30 * 60 * 1000;
	/** Address -> its last push registration, "gcm id|device id". */
	public final Map<String, String> registrations = new ConcurrentHashMap<>();
	private final HttpServer server;

	public MailServer(Path data, int port) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] fields = line.split("\\|", -1);
			if (!line.startsWith("#") && fields.length > 2) {
				records.computeIfAbsent(fields[0] + " " + fields[1], k -> new ArrayList<>()).add(Arrays.copyOfRange(fields, 2, fields.length));
			}
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private record Token(String address, long expires) {
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			query.put(URLDecoder.decode(pair.substring(0, Math.max(eq, 0)), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String call = exchange.getRequestURI().getPath().substring(1);
		if (call.equals("register") || call.equals("forgot")) {
			reply(exchange, 200, "text/html", "<html><body><h1>Mail2World " + (call.equals("register") ? "sign up" : "password reset") + "</h1></body></html>");
			return;
		}
		if (call.equals("login")) {
			String address = query.get("user") + "@" + query.get("domain");
			List<String[]> user = find("user", address);
			if (!user.isEmpty() && user.get(0)[0].equals(query.get("password"))) {
				String token = UUID.randomUUID().toString();
				tokens.put(token, new Token(address, System.currentTimeMillis() + tokenLifetime));
				reply(exchange, 200, "application/json", "{\"success\":true,\"token\":\"" + token + "\"}");
			} else {
				reply(exchange, 200, "application/json", "{\"success\":false}");
			}
			return;
		}
		Token token = tokens.get(String.valueOf(query.get("token")));
		if (token == null || token.expires() <= System.currentTimeMillis()) {
			reply(exchange, 401, "text/plain", "expired");
			return;
		}
		String address = token.address();
		StringBuilder answer = new StringBuilder();
		switch (call) {
			case "registergcm":
				registrations.put(address, query.get("gcm_id") + "|" + query.get("device_id"));
				answer.append("{\"success\":true}");
				break;
			case "contacts":
				for (String[] contact : find("book" + query.get("book"), address)) {
					answer.append(contact[0]).append('\n');
				}
				break;
			case "userinfo":
				String[] user = find("user", address).get(0);
				answer.append("{\"member_id\":").append(json(user[1])).append(",\"mobile_email\":").append(Boolean.parseBoolean(user[2])).append('}');
				break;
			case "folders":
				answer.append(array(find("folder", address), Integer.MAX_VALUE, "folder_id", "name", "unread"));
				break;
			case "inbox":
				answer.append(array(find("mail", address), Integer.parseInt(query.get("count")), "mail_id", "sender", "subject", "date", "body"));
				break;
			default:
				reply(exchange, 404, "text/plain", "no such call: " + call);
				return;
		}
		reply(exchange, 200, call.equals("contacts") ? "text/csv" : "application/json", answer.toString());
	}

	private List<String[]> find(String kind, String address) {
		return records.getOrDefault(kind + " " + address, new ArrayList<>());
	}

	/** A JSON array of at most max objects, each naming the record's fields in order. */
	private static String array(List<String[]> items, int max, String... names) {
		StringBuilder out = new StringBuilder("[");
		for (int i = 0; i < Math.min(max, items.size()); i++) {
			out.append(i > 0 ? ",{" : "{");
			for (int f = 0; f < names.length; f++) {
				out.append(f > 0 ? "," : "").append(json(names[f])).append(':').append(json(items.get(i)[f]));
			}
			out.append('}');
		}
		return out.append(']').toString();
	}

	private static String json(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		MailServer server = new MailServer(Paths.get("stubs", "mailserver.txt"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Mail-server stand-in listening on http://localhost:" + server.getPort() + "/");
	}
}
