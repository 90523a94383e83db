package host.https;

import host.DownloadServer;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Opens https URLs, when -Djava.protocol.handler.pkgs=host names this package's parent, at the
 * replacement download server on 127.0.0.1, with the URL's path and query.
 */
public class Handler extends URLStreamHandler {

	@Override
	protected URLConnection openConnection(URL u) throws IOException {
		// The URL's host and port are dropped, and no TLS is used.
		return new URL("http", "127.0.0.1", DownloadServer.port, u.getFile()).openConnection();
	}
}
