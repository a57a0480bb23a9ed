// Stand-in for the feed host named by ewsSplashSlow.encodedUrl (it can't be had here): serves a
// feed made from the caller's entries, and each entry's file and image, on 127.0.0.1.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves a JSON feed, each entry's file and a shared image over HTTP on the loopback address, at a
 * port the system picks. Requests run on a cached thread pool. /feed lists one object per entry,
 * in the given order, and leaves out keys whose value is null. link_file appears only for entries
 * that have a file. /file/<i> returns entry i's bytes, and /image/<i> returns the same generated
 * 16x16 PNG for any valid index. Any other path, and any bad or out-of-range index, gets a 404.
 * close() stops the server at once and shuts down the pool.
 */
public class FeedServer implements AutoCloseable {

    /** One feed entry; a null field leaves its key ("id", "tittle", "format_file", "link_file") out. */
    public static class Entry {
        public final String id;
        public final String title;
        public final String format;
        public final byte[] file;

        public Entry(String id, String title, String format, byte[] file) {
            this.id = id;
            this.title = title;
            this.format = format;
            this.file = file;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Entry[] entries;
    private final byte[] image;
    private final String base;

    private FeedServer(Entry[] entries) throws IOException {
        this.entries = entries.clone();
        this.image = solidPng();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts a server on 127.0.0.1 and a free port that serves the entries in the given order. */
    public static FeedServer start(Entry... entries) throws IOException {
        return new FeedServer(entries);
    }

    /** The URL of the feed JSON; once closed, an unreachable URL. */
    public String feedUrl() {
        return base + "/feed";
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/feed")) {
                send(exchange, 200, "application/json", feedJson().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/file/") && entry(path).file != null) {
                send(exchange, 200, "application/octet-stream", entry(path).file);
            } else if (path.startsWith("/image/")) {
                entry(path);
                send(exchange, 200, "image/png", image);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            // A bad index in the path.
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private Entry entry(String path) {
        return entries[Integer.parseInt(path.substring(path.lastIndexOf('/') + 1))];
    }

    private String feedJson() {
        StringBuilder json = new StringBuilder("{\"kang_zayvius\":[");
        for (int i = 0; i < entries.length; i++) {
            Entry entry = entries[i];
            StringBuilder item = new StringBuilder();
            field(item, "id", entry.id);
            field(item, "tittle", entry.title);
            field(item, "link_file", entry.file != null ? base + "/file/" + i : null);
            field(item, "images", base + "/image/" + i);
            field(item, "format_file", entry.format);
            json.append(i > 0 ? "," : "").append('{').append(item).append('}');
        }
        return json.append("]}").toString();
    }

    private static void field(StringBuilder item, String key, String value) {
        if (value == null) {
            return;
        }
        if (item.length() > 0) {
            item.append(',');
        }
        item.append(quote(key)).append(':').append(quote(value));
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                quoted.append('\\').append(ch);
            } else if (ch < 0x20) {
                quoted.append(String.format("\\u%04x", (int) ch));
            } else {
                quoted.append(ch);
            }
        }
        return quoted.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // -1 means no body, which also sends Content-Length 0 for an empty file.
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // A small one-colour PNG.
    private static byte[] solidPng() throws IOException {
        BufferedImage picture = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                picture.setRGB(x, y, 0x3F7FBF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }
}
