// Stand-in for the app's backend (com.telrevia.callrecord), written from the app's callers only.
// Serves on 127.0.0.1: GET /update.json (version info from update.json beside this file, sent as
// GBK, its "{base}" replaced by this server's address), GET /download/update_app (the update's
// bytes), GET /register?access_token=T&channel=C (the user, uuid derived from the token) and
// GET /survey?item=N (counts each answer). Run: java stubs/server/AppServer.java PORT
// (0 = a free port), or from tests: AppServer.start(0) ... stop().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class AppServer {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset GBK = Charset.forName("GBK");
    static final int DOWNLOAD_SIZE = 64 * 1024;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<Integer, AtomicInteger> surveyCounts = new ConcurrentHashMap<Integer, AtomicInteger>();
    private volatile String updateJson;

    private AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free one). */
    public static AppServer start(int port) throws IOException {
        AppServer s = new AppServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Serves this text (with "{base}" replaced) as /update.json instead of the data file; null goes back to the file. */
    public void setUpdateJson(String json) {
        updateJson = json;
    }

    /** How many answers item has had. */
    public int surveyCount(int item) {
        AtomicInteger c = surveyCounts.get(item);
        return c == null ? 0 : c.get();
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("/update.json".equals(path)) {
                update(ex);
            } else if ("/download/update_app".equals(path)) {
                send(ex, 200, "application/octet-stream", downloadBytes());
            } else if ("/register".equals(path)) {
                register(ex);
            } else if ("/survey".equals(path)) {
                survey(ex);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(UTF8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private void update(HttpExchange ex) throws IOException {
        String text = updateJson;
        if (text == null) {
            String file = "stubs/server/update.json";
            try {
                text = new String(Files.readAllBytes(Paths.get(file)), UTF8);
            } catch (IOException e) {
                send(ex, 500, "text/plain; charset=utf-8", ("cannot read " + file + ": " + e).getBytes(UTF8));
                return;
            }
        }
        text = text.trim().replace("{base}", base());
        send(ex, 200, "application/json; charset=gbk", text.getBytes(GBK));
    }

    /** The update's bytes: deterministic, the same on every request. */
    static byte[] downloadBytes() {
        byte[] data = new byte[DOWNLOAD_SIZE];
        int x = 0x2545F491;
        for (int i = 0; i < data.length; i++) {
            x ^= x << 13;
            x ^= x >>> 17;
            x ^= x << 5;
            data[i] = (byte) x;
        }
        return data;
    }

    private void register(HttpExchange ex) throws IOException {
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        String token = q.get("access_token");
        if (token == null || token.length() == 0) {
            send(ex, 400, "application/json; charset=utf-8", "{\"error\":\"access_token missing\"}".getBytes(UTF8));
            return;
        }
        String uuid = "u" + sha256Hex(token).substring(0, 16);
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append("\"uuid\":").append(quote(uuid)).append(',');
        sb.append("\"state\":1,");
        sb.append("\"phone\":\"\",");
        sb.append("\"url\":").append(quote(base() + "/update.json")).append(',');
        sb.append("\"downloadUrl\":").append(quote(base() + "/download/update_app"));
        sb.append('}');
        send(ex, 200, "application/json; charset=utf-8", sb.toString().getBytes(UTF8));
    }

    private void survey(HttpExchange ex) throws IOException {
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        String raw = q.get("item");
        int item;
        try {
            item = Integer.parseInt(raw == null ? "" : raw.trim());
        } catch (NumberFormatException e) {
            send(ex, 400, "application/json; charset=utf-8", "{\"error\":\"item missing or not a number\"}".getBytes(UTF8));
            return;
        }
        AtomicInteger counter = surveyCounts.get(item);
        if (counter == null) {
            surveyCounts.putIfAbsent(item, new AtomicInteger());
            counter = surveyCounts.get(item);
        }
        int count = counter.incrementAndGet();
        String body = "{\"item\":" + item + ",\"count\":" + count + "}";
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> result = new HashMap<String, String>();
        if (query == null || query.length() == 0) {
            return result;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return result;
    }

    static String sha256Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final AppServer s = start(port);
        System.out.println("AppServer listening on " + s.base());
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                s.stop();
            }
        }));
    }
}
