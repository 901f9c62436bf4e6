// Stand-in for the LAN server (GET /) and the cloud server's OCR config (POST/GET /ocr/config?email=), on loopback.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanCloudServer {
    static final Map<String, String> configs = new ConcurrentHashMap<>();

    static String param(String query, String name) {
        for (String kv : query == null ? new String[0] : query.split("&")) {
            String[] p = kv.split("=", 2);
            if (p[0].equals(name)) return URLDecoder.decode(p.length > 1 ? p[1] : "", StandardCharsets.UTF_8);
        }
        return "";
    }

    static void reply(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length);
        try (var out = ex.getResponseBody()) { out.write(b); }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> reply(ex, 200, "LAN server stub\n"));
        server.createContext("/ocr/config", ex -> {
            if (ex.getRequestMethod().equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                configs.put(param(body, "email"), body);
                System.out.println("OCR config saved: " + body);
                reply(ex, 200, "OK\n");
            } else {
                String body = configs.get(param(ex.getRequestURI().getRawQuery(), "email"));
                reply(ex, body == null ? 404 : 200, body == null ? "not found\n" : body);
            }
        });
        server.start();
        System.out.println("LanCloudServer on http://127.0.0.1:" + port);
    }
}
