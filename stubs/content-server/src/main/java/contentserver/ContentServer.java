package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the puzzle apps' own content server, which can't be had: an HTTP server on
 * 127.0.0.1 answering ItemService's calls. GET content/{developer}/{package} lists the package's
 * picture URLs by category from content/pictures.tsv; POST content/addview, addfavorite and
 * delfavorite (form fields url and package) change that picture's counts; GET image/{file} serves
 * the placeholder pictures.
 */
public class ContentServer {
    private final HttpServer server;
    /** package, then category, then picture files, in the data file's order. */
    private final Map<String, Map<String, List<String>>> pictures = new LinkedHashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, Integer> favorites = new HashMap<>();

    public ContentServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ContentServer.class.getResourceAsStream("/content/pictures.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] row = line.split("\t");
                if (row.length == 3 && !line.startsWith("#")) {
                    pictures.computeIfAbsent(row[0], k -> new LinkedHashMap<>())
                            .computeIfAbsent(row[1], k -> new ArrayList<>()).add(row[2]);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/content/", this::content);
        server.createContext("/image/", this::image);
        server.start();
    }

    /** The base URL the apps' StaticValue.BASE_URL is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized int views(String pictureUrl) {
        return views.getOrDefault(pictureUrl, 0);
    }

    public synchronized int favorites(String pictureUrl) {
        return favorites.getOrDefault(pictureUrl, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void content(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/content/".length()).split("/");
        if ("POST".equals(exchange.getRequestMethod()) && path.length == 1) {
            Map<String, String> form = form(exchange.getRequestBody());
            String url = form.get("url");
            Map<String, Integer> counts = path[0].equals("addview") ? views : favorites;
            int step = path[0].equals("delfavorite") ? -1 : 1;
            if (!path[0].matches("addview|addfavorite|delfavorite") || !listed(form.get("package"), url)) {
                send(exchange, 404, "{\"status\":\"error\",\"message\":\"unknown picture\"}", "application/json");
                return;
            }
            int count = Math.max(0, counts.getOrDefault(url, 0) + step);
            counts.put(url, count);
            send(exchange, 200, "{\"status\":\"success\",\"message\":\"" + count + "\"}", "application/json");
        } else if ("GET".equals(exchange.getRequestMethod()) && path.length == 2 && pictures.containsKey(path[1])) {
            StringBuilder json = new StringBuilder("[");
            for (Map.Entry<String, List<String>> category : pictures.get(path[1]).entrySet()) {
                json.append(json.length() > 1 ? "," : "").append("{\"category\":\"").append(category.getKey())
                        .append("\",\"images\":[");
                for (String file : category.getValue()) {
                    json.append(json.charAt(json.length() - 1) == '[' ? "\"" : ",\"")
                            .append(url()).append("image/").append(file).append('"');
                }
                json.append("]}");
            }
            send(exchange, 200, json.append("]").toString(), "application/json");
        } else {
            send(exchange, 404, "[]", "application/json");
        }
    }

    private boolean listed(String packageName, String url) {
        for (List<String> files : pictures.getOrDefault(packageName, Map.of()).values()) {
            for (String file : files) {
                if ((url() + "image/" + file).equals(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void image(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/image/".length());
        try (InputStream in = file.contains("/") ? null
                : ContentServer.class.getResourceAsStream("/content/images/" + file)) {
            if (in == null) {
                send(exchange, 404, "", "text/plain");
                return;
            }
            byte[] body = in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String text, String type) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server alone: java contentserver.ContentServer PORT */
    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(Integer.parseInt(args[0]));
        System.out.println("Content server stand-in at " + server.url());
    }
}
