// Stand-in for the maker's version server, which can't be had here. It answers GET /getVersion with
// {"getVersion": FLAG} and listens on loopback only.
// Start: java stubs/versionserver/VersionServer.java PORT FLAG   (FLAG: yes or no)
package versionserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class VersionServer {

	// Port 0 takes a free port; the server's address tells which.
	public static HttpServer start(int port, String flag) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final byte[] answer = ("{\"getVersion\": \"" + flag + "\"}").getBytes("UTF-8");
		server.createContext("/getVersion", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("version server on http://127.0.0.1:" + server.getAddress().getPort() + " serving " + args[1]);
	}
}
