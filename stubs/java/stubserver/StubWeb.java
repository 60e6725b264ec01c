/*
 * Stand-in for the game's web servers (pay-bonus table, activity list, notices, downloads): serves
 * the files of a folder (stubs/web/) over HTTP on 127.0.0.1; the url path names the file.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubWeb {
	final HttpServer http;

	StubWeb(HttpServer http) {
		this.http = http;
	}

	/** Port 9080 (the start's web addresses) and stubs/web, unless the system properties say otherwise. */
	public static StubWeb start() throws IOException {
		return start(Integer.getInteger("stubweb.port", 9080), System.getProperty("stubweb.dir", "stubs/web"));
	}

	/** port 0: any free port. */
	public static StubWeb start(int port, String dir) throws IOException {
		final File root = new File(dir).getCanonicalFile();
		HttpServer h = HttpServer.create(new InetSocketAddress(StubServer.HOST, port), 0);
		h.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				File f = new File(root, x.getRequestURI().getPath()).getCanonicalFile();
				boolean ok = f.isFile() && f.getPath().startsWith(root.getPath() + File.separator);
				System.out.println("stubweb " + x.getRequestURI() + (ok ? "" : ": 404"));
				byte[] b = ok ? Files.readAllBytes(f.toPath()) : "not found".getBytes("UTF-8");
				x.getResponseHeaders().set("Content-Type", f.getName().endsWith(".apk")
						? "application/vnd.android.package-archive" : "text/plain; charset=UTF-8");
				x.sendResponseHeaders(ok ? 200 : 404, b.length);
				OutputStream out = x.getResponseBody();
				out.write(b);
				out.close();
			}
		});
		h.start();
		System.out.println("stubweb: http://" + StubServer.HOST + ":" + h.getAddress().getPort() + "/ from " + root);
		return new StubWeb(h);
	}

	public static void main(String[] a) throws Exception {
		start(a.length > 0 ? Integer.parseInt(a[0]) : 9080, a.length > 1 ? a[1] : "stubs/web");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}
}
