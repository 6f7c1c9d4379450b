package device;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the statistics server that paid purchases are reported to (cGame.ConnectTongJi): an
 * HTTP server on this machine that keeps each post's body and answers 200 with a body.
 */
public class StatsServer {
	public static final List<String> posts = new CopyOnWriteArrayList<String>();
	private static HttpServer server;

	/** Starts the server once and points the game's goh.tongji.url setting at it. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", exchange -> {
				posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			server.start();
		}
		System.setProperty("goh.tongji.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/m/f.php?");
	}
}
