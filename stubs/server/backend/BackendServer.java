package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's back end: an HTTP server on localhost:8090 that computes every answer
 * from one data file, stubs/server/backend.json. Nobody is VIP unless an in-process caller (a
 * test) adds the device id to vips. Run from the project root:
 * mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test
 */
public class BackendServer {

    public static final int PORT = 8090;
    public static final int BATCH = 6;
    public static final int PAGE = 4;

    public static JsonObject data;
    public static final Set<String> vips = ConcurrentHashMap.newKeySet();
    public static final AtomicInteger reports = new AtomicInteger();
    public static final AtomicInteger batch = new AtomicInteger();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Back end stand-in on http://localhost:" + PORT + "/");
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        if (data == null) {
            load();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    /** (Re)reads the data file: answers start again from it. */
    public static void load() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(new FileInputStream("stubs/server/backend.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonArray videos = data.getAsJsonArray("videos");
        JsonElement body;
        if (path.startsWith("img/") && path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(path.hashCode() & 0xFFFFFF);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 36; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        switch (path) {
            case "config":
                body = data.get("config");
                break;
            case "login":
                JsonObject user = new JsonObject();
                user.addProperty("id", query.get("device_id"));
                user.addProperty("vip", vips.contains(query.get("device_id")) ? "1" : "0");
                body = user;
                break;
            case "index":
                int start = ("1".equals(query.get("change")) ? batch.incrementAndGet() : batch.get()) * BATCH;
                JsonArray next = new JsonArray();
                for (int i = 0; i < BATCH && i < videos.size(); i++) {
                    next.add(videos.get((start + i) % videos.size()));
                }
                body = absolute(next, "image", base);
                break;
            case "videos":
                JsonArray inCategory = new JsonArray();
                for (JsonElement video : videos) {
                    if (video.getAsJsonObject().get("category").getAsString().equals(query.get("category"))) {
                        inCategory.add(video);
                    }
                }
                JsonArray page = new JsonArray();
                int from = (Integer.parseInt(query.get("page")) - 1) * PAGE;
                for (int i = from; i < from + PAGE && i < inCategory.size(); i++) {
                    page.add(inCategory.get(i));
                }
                body = absolute(page, "image", base);
                break;
            case "header":
                JsonObject header = new JsonObject();
                header.add("banner", absolute(data.getAsJsonArray("banners"), "img_url", base));
                header.add("viwePager", absolute(videos, "image", base));
                body = header;
                break;
            case "report":
                JsonObject count = new JsonObject();
                count.addProperty("count", reports.incrementAndGet());
                body = count;
                break;
            default:
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Copies of the items with the image field made a full address on this server. */
    private static JsonArray absolute(JsonArray items, String field, String base) {
        JsonArray copies = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.addProperty(field, base + copy.get(field).getAsString());
            copies.add(copy);
        }
        return copies;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
