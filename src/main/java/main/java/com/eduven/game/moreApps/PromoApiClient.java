package main.java.com.eduven.game.moreApps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET client of the promotion service. The setting promo.service.url (a system
 * property such as http://localhost:8580), when set, points every request at that server in place
 * of the host that the URL names.
 */
public class PromoApiClient {

	public static final String SERVICE_SETTING = "promo.service.url";

	/** The promotions JSON at url. */
	public String requestPromotions(String url) throws IOException {
		return get(url);
	}

	/** The body at url, or null when the request fails. */
	public String requestUrl(String url) {
		try {
			return get(url);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private String get(String url) throws IOException {
		String service = System.getProperty(SERVICE_SETTING);
		if (service != null && url.indexOf("://") > 0) {
			int path = url.indexOf('/', url.indexOf("://") + 3);
			url = service + (path < 0 ? "" : url.substring(path));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status other than 200 throws, including 204 and unfollowed redirects.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, and that stops the loop.
			for (int n; (n = in.read(buffer)) > 0;)
				body.write(buffer, 0, n);
			in.close();
			// The body is always decoded as UTF-8, whatever charset the response declares.
			return body.toString("UTF-8");
		} finally {
			// The connection is released even when the status check or the read throws.
			connection.disconnect();
		}
	}
}
