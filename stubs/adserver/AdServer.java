/*
 * Stand-in for the ad server (not the real service): a small HTTP server on 127.0.0.1 that the
 * app reaches as its HTTP proxy (http.proxyHost/http.proxyPort), so the app's URLs stay as they
 * are and nothing leaves this machine. It answers GetAds.aspx with the ads in ads.txt beside it,
 * serves their images, answers Redirect2URL.aspx and image Srcs with a 302, and prints each
 * request with its query. Run from the project's root: java stubs/adserver/AdServer.java [port]
 * [folder], by default 8089 and stubs/adserver.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
    static final String SERVER = "http://www.mobileads.example/MAPS/";
    static Path folder;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        folder = Path.of(args.length > 1 ? args[1] : "stubs/adserver");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AdServer::handle);
        server.start();
        System.out.println("ad server stand-in on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        if (path.endsWith("/GetAds.aspx")) {
            send(exchange, 200, "text/xml", getAds().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/AdImage.aspx")) {
            redirect(exchange, SERVER + "images/" + query.get("File"));
        } else if (path.endsWith("/Redirect2URL.aspx")) {
            redirect(exchange, query.get("Target"));
        } else if (path.startsWith("/MAPS/images/") && Files.isRegularFile(folder.resolve(path.substring(13)))) {
            send(exchange, 200, "image/png", Files.readAllBytes(folder.resolve(path.substring(13))));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Src, Link and Id per ad, top ad first; an Error element where ads.txt has none.
     */
    static String getAds() throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Ads>");
        List<String> lines = Files.readAllLines(folder.resolve("ads.txt"));
        int count = 0;
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] ad = line.split("\\|", 3);
            String src = Files.isRegularFile(folder.resolve(ad[1])) ? SERVER + "AdImage.aspx?File=" + ad[1] : ad[1];
            xml.append("<Ad><Src>").append(escape(src)).append("</Src><Link>").append(escape(ad[2]))
                    .append("</Link><Id>").append(escape(ad[0])).append("</Id></Ad>");
            count++;
        }
        if (count == 0) {
            xml.append("<Error>No Ads</Error>");
        }
        return xml.append("</Ads>").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, "text/plain", new byte[0]);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
