/*
 * A small stand-in for the app's server (URL.baseUrl), which can't be had here: written for this
 * project, it serves the home feed and a few files on 127.0.0.1.
 * 代替应用的服务器：front/index.do 返回旁边的 index.json，其余路径返回 files/ 下的文件
 * （favicon.ico、供下载的 sample.txt）。从项目根目录运行。
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

	/**
	 * port 为 0 时取空闲端口，返回基地址，如 http://127.0.0.1:8080/
	 */
	public static String start(int port) throws IOException {
		final File dir = new File("stubs/feed");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				File f = path.equals("/front/index.do") ? new File(dir, "index.json") : new File(dir, "files" + path);
				if (f.isFile()) {
					byte[] b = Files.readAllBytes(f.toPath());
					ex.sendResponseHeaders(200, b.length);
					ex.getResponseBody().write(b);
				} else {
					ex.sendResponseHeaders(404, -1);
				}
				ex.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}
}
