/*
 * Stand-in for the more-apps server that MoreApps talks to (the real one can't be reached here).
 * It listens on loopback, answers POST .../json.php by the posted categoryName with the apps of
 * that category in apps.tsv (category, logo, link per line), and serves the logo files.
 * Run: java -cp target/classes moreapps.MoreAppsServer PORT [DATA_DIR, default stubs/moreapps]
 */
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MoreAppsServer {

    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/json.php")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String json = appsOf(category(body), new File(dataDir, "apps.tsv"));
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else {
                File logo = new File(new File(dataDir, "logos"), new File(path).getName());
                if (logo.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(logo.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return server;
    }

    static String category(String form) {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("categoryName")) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static String appsOf(String category, File data) throws IOException {
        StringBuilder json = new StringBuilder("{\"frontlink\":[");
        String separator = "";
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] cols = line.split("\t");
            if (cols.length == 3 && cols[0].equals(category)) {
                json.append(separator).append("{\"logo\":\"").append(escape(cols[1]))
                        .append("\",\"link_path\":\"").append(escape(cols[2])).append("\"}");
                separator = ",";
            }
        }
        return json.append("]}").toString();
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/moreapps");
        HttpServer server = start(port, dataDir);
        System.out.println("More apps stand-in: -Dmoreapps.base_url=http://127.0.0.1:"
                + server.getAddress().getPort() + "/More%20Apps/");
    }
}
