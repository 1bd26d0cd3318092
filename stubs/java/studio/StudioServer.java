// Stand-in for the studio's server, which can't be had: a small working server (JDK HttpServer, Gson)
// keeping users, shops, orders and uploads in memory, starting from a JSON data file.
package studio;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudioServer {

	private final HttpServer server;
	private final Map<String, String> users = new HashMap<>();
	private final List<JsonObject> orders = new ArrayList<>();
	private final List<String[]> feedbacks = new ArrayList<>();
	private final JsonArray shops;
	private final String version;
	private final KeyPair keys;
	private final Path uploads;
	private int seq;

	private StudioServer(int port, File dataFile) throws IOException {
		JsonObject data;
		try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		version = data.get("version").getAsString();
		shops = data.has("shops") ? data.getAsJsonArray("shops") : new JsonArray();
		if (data.has("users"))
			for (JsonElement u : data.getAsJsonArray("users"))
				users.put(u.getAsJsonObject().get("telphone").getAsString(), u.getAsJsonObject().get("pwd").getAsString());
		if (data.has("orders"))
			for (JsonElement o : data.getAsJsonArray("orders"))
				orders.add(o.getAsJsonObject());
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			keys = g.generateKeyPair();
		} catch (Exception e) {
			throw new IOException(e);
		}
		uploads = Files.createTempDirectory("studio-uploads");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/photoapp/api/api.ft", this::handle);
		server.createContext("/studio/api/api.ft", this::handle);
		server.start();
	}

	/** dataFile null = stubs/studio-data.json under the working directory. */
	public static StudioServer start(int port, File dataFile) throws IOException {
		return new StudioServer(port, dataFile != null ? dataFile : new File("stubs/studio-data.json"));
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		JsonObject res;
		try {
			res = answer(query(ex.getRequestURI().getRawQuery()), ex);
		} catch (Exception e) {
			res = reply(500, "服务器错误：" + e);
		}
		byte[] out = res.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private JsonObject answer(Map<String, String> q, HttpExchange ex) throws Exception {
		String method = String.valueOf(q.get("method")), tel = q.get("telphone"), pwd = q.get("pwd");
		JsonObject res = reply(200, "成功");
		switch (method) {
		case "register":
			if (users.containsKey(tel))
				return reply(400, "该手机号已注册");
			users.put(tel, pwd);
			return res;
		case "login":
			return pwd != null && pwd.equals(users.get(tel)) ? res : reply(400, "手机号或密码错误");
		case "forgetPwd":
			if (!users.containsKey(tel))
				return reply(404, "该手机号未注册");
			users.put(tel, pwd);
			return res;
		case "feedback":
			String content = q.get("content");
			if (content == null || content.trim().isEmpty())
				return reply(400, "反馈内容不能为空");
			feedbacks.add(new String[] { tel, content });
			return res;
		case "checkVersion":
			res.addProperty("msg", version);
			return res;
		case "getShopList":
			res.add("shopList", shops);
			return res;
		case "pushPhoto":
			return pushPhoto(q, ex, res);
		case "getOrderList":
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject o : orders)
				if (o.has("telphone") && o.get("telphone").getAsString().equals(tel))
					list.add(o);
			Collections.reverse(list);
			list.sort((a, b) -> str(b, "ordertimeStr").compareTo(str(a, "ordertimeStr")));
			JsonArray arr = new JsonArray();
			list.forEach(arr::add);
			res.add("orderList", arr);
			return res;
		case "sign":
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initSign(keys.getPrivate());
			s.update(q.get("signinfo").getBytes(StandardCharsets.UTF_8));
			res.addProperty("msg", Base64.getEncoder().encodeToString(s.sign()));
			return res;
		default:
			return reply(400, "未知的方法：" + method);
		}
	}

	private JsonObject pushPhoto(Map<String, String> q, HttpExchange ex, JsonObject res) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0)
			return reply(400, "缺少照片文件");
		String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
		// ISO-8859-1 keeps one char per byte, so indexes are byte offsets
		byte[] body = ex.getRequestBody().readAllBytes();
		String s = new String(body, StandardCharsets.ISO_8859_1);
		String name = null;
		int start = 0, end = 0;
		for (int p = s.indexOf(boundary); p >= 0 && name == null; p = s.indexOf(boundary, p + 1)) {
			int h = s.indexOf("\r\n\r\n", p);
			if (h < 0)
				break;
			String head = new String(s.substring(p, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			int f = head.indexOf("filename=\"");
			if (head.contains("name=\"file\"") && f >= 0) {
				name = new File(head.substring(f + 10, head.indexOf('"', f + 10))).getName();
				start = h + 4;
				end = s.indexOf("\r\n" + boundary, start);
			}
		}
		if (name == null || end < 0)
			return reply(400, "缺少照片文件");
		int num = Integer.parseInt(q.get("num").trim());
		double totalfee = Double.parseDouble(q.get("totalfee").trim());
		Date now = new Date();
		String orderno = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", ++seq);
		Path dir = Files.createDirectories(uploads.resolve(orderno));
		Files.write(dir.resolve(name), Arrays.copyOfRange(body, start, end));
		JsonObject o = new JsonObject();
		o.addProperty("orderno", orderno);
		for (String k : new String[] { "telphone", "shop", "uid", "remark", "photosize", "price", "qhtype",
				"phototype", "contact", "contactphone", "contactaddress" })
			o.addProperty(k, q.get(k));
		o.addProperty("num", num);
		o.addProperty("totalfee", totalfee);
		o.addProperty("ordertimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
		o.addProperty("filename", name);
		o.addProperty("status", 3);
		orders.add(o);
		res.add("order", o);
		return res;
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static JsonObject reply(int code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("rescode", code);
		r.addProperty("msg", msg);
		return r;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		return q;
	}

	public static void main(String[] args) throws IOException {
		StudioServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? new File(args[1]) : null);
		System.out.println("Studio server listening on http://127.0.0.1:" + s.getPort());
	}
}
