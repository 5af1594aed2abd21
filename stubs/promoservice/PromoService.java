package promoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local replacement for the promotion service and the trailer-URL service, which can't be had
 * here. It serves, per app id, the promotions JSON that MoreApps parses, the trailer URL that
 * PlayYouTubeVideo resolves and the promotion images, from promotions.json and images/ in its
 * folder. Point the app at it with the setting PromoApiClient.SERVICE_SETTING (promo.service.url).
 * Run alone: java promoservice.PromoService [port] [folder].
 */
public class PromoService {

	private final HttpServer server;
	private final File folder;

	public PromoService(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/qna/get/app_promotionV2/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				servePromotions(exchange);
			}
		});
		server.createContext("/qna/get/app_trailer/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serveTrailer(exchange);
			}
		});
		server.createContext("/images/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serveImage(exchange);
			}
		});
		server.start();
	}

	/** This service's address, the value for the setting promo.service.url. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private JSONObject app(HttpExchange exchange) throws IOException, JSONException {
		String data = new String(Files.readAllBytes(new File(folder, "promotions.json").toPath()), StandardCharsets.UTF_8);
		return new JSONObject(data).optJSONObject(query(exchange).get("appid"));
	}

	private void servePromotions(HttpExchange exchange) throws IOException {
		try {
			JSONObject app = app(exchange);
			JSONObject answer = new JSONObject();
			if (app == null) {
				answer.put("status", "0");
			} else {
				String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
				JSONObject promotions = new JSONObject();
				promotions.put("featuredapps", withImageUrls(app.getJSONArray("featuredapps"), images));
				promotions.put("moreapps", withImageUrls(app.getJSONArray("moreapps"), images));
				answer.put("status", "1");
				answer.put("promotions", promotions);
			}
			send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The apps, each with image_url made from its image file's name on this service. */
	private static JSONArray withImageUrls(JSONArray apps, String images) throws JSONException {
		JSONArray result = new JSONArray();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
			app.put("image_url", images + app.remove("image"));
			result.put(app);
		}
		return result;
	}

	private void serveTrailer(HttpExchange exchange) throws IOException {
		try {
			JSONObject app = app(exchange);
			if (app == null || !app.has("trailer")) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			JSONObject answer = new JSONObject().put("url", app.getString("trailer"));
			send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serveImage(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		File image = new File(new File(folder, "images"), name);
		if (image.isFile())
			send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
		else
			send(exchange, 404, "text/plain", new byte[0]);
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0)
					values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
							URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return values;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8580;
		File folder = new File(args.length > 1 ? args[1] : "stubs/promoservice");
		PromoService service = new PromoService(folder, port);
		System.out.println("Promotion service at " + service.getUrl() + " (set -Dpromo.service.url=" + service.getUrl() + ")");
	}
}
