// Stand-in for the site's server (http://203.0.113.10, http://203.0.113.1 and the login socket
// Constants.SOCKET), which can't be had. An okhttp3 MockWebServer acts as the JVM's HTTP proxy
// (http.proxyHost/http.proxyPort), so every URL in the app stays as written. State: Data, seeded
// from stubs/backend/seed.json (or the file named by the system property "stub.seed"); rules: Api.
package ralvonia.ralvonia.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubBackend {
    /** One logged request: method, host, path (no query) and the merged query/form/multipart text params. */
    public static class Req {
        public final String method, host, path;
        public final Map<String, String> params;

        Req(String method, String host, String path, Map<String, String> params) {
            this.method = method; this.host = host; this.path = path; this.params = params;
        }

        @Override public String toString() { return method + " " + host + path + " " + params; }
    }

    private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final MockWebServer server = new MockWebServer();
    private final Api api;
    private final List<Req> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> socketMessages = Collections.synchronizedList(new ArrayList<>());
    private String oldHost, oldPort;
    private volatile CountDownLatch held = new CountDownLatch(0);

    private StubBackend(Data data) { api = new Api(data); }

    public static StubBackend start() { return start(0); }

    /** Starts on 127.0.0.1:port (0 = a free port), seeds the state and points the JVM's HTTP proxy at it. */
    public static StubBackend start(int port) {
        MWS_LOG.setLevel(Level.WARNING);
        String seed = System.getProperty("stub.seed", "stubs/backend/seed.json");
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seed)), StandardCharsets.UTF_8)) {
            StubBackend b = new StubBackend(new Gson().fromJson(r, Data.class));
            b.server.setDispatcher(new Dispatcher() {
                @Override public MockResponse dispatch(RecordedRequest request) { return b.serve(request); }
            });
            b.server.start(InetAddress.getByName("127.0.0.1"), port);
            b.oldHost = System.getProperty("http.proxyHost");
            b.oldPort = System.getProperty("http.proxyPort");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(b.server.getPort()));
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void shutdown() {
        release();
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
        try { server.shutdown(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return server.getPort(); }

    // ---- test-facing state ----
    /** Keeps every answer back until release(), as a slow network would. */
    public void hold() { held = new CountDownLatch(1); }

    public void release() { held.countDown(); }

    public void markPaid(String orderId) { synchronized (api) { api.markPaid(Integer.parseInt(orderId)); } }

    public String lastCode(String mobile) { synchronized (api) { return api.codes.get(mobile); } }

    public List<Req> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    public List<String> crashReports() { synchronized (api) { return new ArrayList<>(api.crashReports); } }

    public List<String> socketMessages() { synchronized (socketMessages) { return new ArrayList<>(socketMessages); } }

    public Map<String, byte[]> uploads() { synchronized (api) { return new HashMap<>(api.uploads); } }

    public boolean isBought(int userId, int courseId) { synchronized (api) { return api.isBought(userId, courseId); } }

    public boolean isFavorite(int userId, int courseId) {
        synchronized (api) { Data.User u = api.user(userId); return u != null && u.favorites.contains(courseId); }
    }

    public Map<String, String> profile(String type) { synchronized (api) { return api.d.profile.get(type); } }

    public Data.User userByAccount(String account) { synchronized (api) { return api.byAccount(account); } }

    public List<Data.Order> orders(int userId) {
        synchronized (api) { return api.d.orders.stream().filter(o -> o.userId == userId).collect(Collectors.toList()); }
    }

    public List<Data.Coupon> coupons(int userId) {
        synchronized (api) { return api.d.coupons.stream().filter(c -> c.userId == userId).collect(Collectors.toList()); }
    }

    // ---- HTTP ----
    private MockResponse serve(RecordedRequest rr) {
        // Through a proxy the request line holds the absolute target: "POST http://203.0.113.10/webapp/login? HTTP/1.1".
        String target = rr.getRequestLine().split(" ")[1], host = rr.getHeader("Host");
        if (target.contains("://")) {
            int start = target.indexOf("://") + 3, slash = target.indexOf('/', start);
            host = target.substring(start, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        if (q >= 0) parseForm(target.substring(q + 1), params);
        String type = rr.getHeader("Content-Type");
        byte[] body = rr.getBody().readByteArray();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), params);
        if (type != null && type.startsWith("multipart/")) parseMultipart(body, type, params, files);
        requests.add(new Req(rr.getMethod(), host, path, params));
        try { held.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }

        if ("websocket".equalsIgnoreCase(rr.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override public void onMessage(WebSocket webSocket, String text) { socketMessages.add(text); }

                @Override public void onClosing(WebSocket webSocket, int code, String reason) { webSocket.close(code, null); }
            });
        }
        Map<String, Object> res;
        synchronized (api) {
            res = api.handle(path.startsWith("/webapp/") ? path.substring(8) : path.substring(1), params, files);
            if (res == null && api.uploads.containsKey(path)) return bytes("image/jpeg", api.uploads.get(path));
        }
        if (res != null) return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(gson.toJson(res));
        if (path.startsWith("/images/")) return bytes("image/png", png(path));
        if (path.startsWith("/apk/") || path.startsWith("/video/")) {
            byte[] b = new byte[path.endsWith(".apk") ? 8192 : 4096];
            new Random(path.hashCode()).nextBytes(b);
            return bytes(path.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4", b);
        }
        return new MockResponse().setResponseCode(404).setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(gson.toJson(Api.fail("接口不存在")));
    }

    private static MockResponse bytes(String type, byte[] b) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(b));
    }

    /** A small PNG whose colour is derived from the path. */
    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, path.hashCode() ^ (x * y));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        try {
            for (String pair : s.split("&")) {
                pair = pair.replaceFirst("^\\?+", "");
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files (by part name). */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            Matcher m = NAME.matcher(head);
            if (!m.find()) continue;
            byte[] content = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(m.group(1), content);
            else params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }

    /** Runs the backend alone: java ... ralvonia.ralvonia.stub.StubBackend [port] (from the project's root). */
    public static void main(String[] args) throws InterruptedException {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubBackend listening on 127.0.0.1:" + b.port() + " (use it as the HTTP proxy)");
        Thread.currentThread().join();
    }
}
