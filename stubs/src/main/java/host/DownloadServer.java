package host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Replacement of the driver download server, which cannot be reached from here: an HTTP server on
 * 127.0.0.1 that serves the files of one folder, the file named by the request's path. With
 * -Djava.protocol.handler.pkgs=host, https URLs are sent to it (host.https.Handler).
 */
public class DownloadServer {

	public static int port;

	public static HttpServer start(File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if(file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				Files.copy(file.toPath(), exchange.getResponseBody());
			}
			else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		port = server.getAddress().getPort();
		return server;
	}
}
