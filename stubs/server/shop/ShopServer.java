/*
 * Stand-in for the shop's server, which can't be had here: a small HTTP server on 127.0.0.1 that serves the
 * files of a data folder (the home feed at mobile/, from mobile/index.json, and the images the feed names)
 * and answers 404 for whatever the folder doesn't hold. In a .json file the shop's address
 * https://www.shop.example/ is replaced by this server's own, so the images load from it.
 */
package shop;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopServer {

	/** The paths asked for, in order, by every server started here. */
	public static final List<String> requests = new CopyOnWriteArrayList<>();

	/** Serves the folder on a free port and returns the server's address, ending in "/". */
	public static String start(File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			File file = new File(folder, path);
			if (file.isDirectory()) {
				file = new File(file, "index.json");
			}
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			if (body != null && file.getName().endsWith(".json")) {
				String text = new String(body, StandardCharsets.UTF_8);
				body = text.replace("https://www.shop.example/", address).getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
		return address;
	}
}
