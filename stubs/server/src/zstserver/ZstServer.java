/*
 * ZstServer: a stand-in for the app's backend server and for its SMS gateway.
 *
 * The real backend cannot be reached from here, so this small JDK-only HTTP server does its job
 * with its own state and the data files under stubs/server/data: accounts and tokens, recharge
 * cards, sign-ins, uploads, content, goods of the alliance platforms and dial-back calls. Instead
 * of sending an SMS it writes the code to its log (and keeps it for lastSmsCode). Every answer is
 * JSON {"state":1,"msg":"<URL-encoded text>",...}; a refusal has another state, and an unknown or
 * ended token answers state 10000. Pictures in its data are solid-colour PNGs it draws itself,
 * and its H5 links are small HTML pages it serves.
 *
 * Run: java -cp target/server zstserver.ZstServer PORT [DATA_DIR]   (state lives in memory)
 * In a test: ZstServer s = ZstServer.start(0, new File("stubs/server/data")); ... s.stop();
 */
package zstserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.imageio.ImageIO;

public final class ZstServer {
    /** A refusal: answered as {"state":state,"msg":message} plus any extra fields. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int state;
        final Map<String, Object> extra;
        Fail(int state, String msg) { this(state, msg, null); }
        Fail(int state, String msg, Map<String, Object> extra) {
            super(msg);
            this.state = state;
            this.extra = extra;
        }
    }

    /** The usual refusal, state 2 with a message. */
    static Fail no(String msg) { return new Fail(2, msg); }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /** All mutable state as one JSON tree: users, tokens, usedCards, sms, signins, calls. */
    final Map<String, Object> state = new LinkedHashMap<>();
    private final Map<String, Object> data = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();
    private final Map<String, Function<Req, Map<String, Object>>> routes = new HashMap<>();

    private ZstServer(int port, File dataDir) throws IOException {
        for (String name : new String[]{"goods", "cards", "areas", "spots", "content"}) {
            data.put(name, Json.parse(Files.readString(new File(dataDir, name + ".json").toPath())));
        }
        new Accounts(this).register(routes);
        new Content(this).register(routes);
        new Goods(this).register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 with fresh in-memory state; port 0 picks a free port. */
    public static ZstServer start(int port, File dataDir) throws IOException {
        return new ZstServer(port, dataDir);
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        Object e = sub("sms").get(phone);
        return e == null ? null : (String) Json.map(e).get("code");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ZstServer s = start(port, dataDir);
        log("backend stand-in listening on " + s.url() + " (data " + dataDir + ")");
    }

    static void log(String line) {
        System.out.println("[zst " + LocalTime.now().withNano(0) + "] " + line);
    }

    // ---------------------------------------------------------------- state and data

    /** A named sub-map of the state, created on first use. */
    Map<String, Object> sub(String key) {
        return Json.map(state.computeIfAbsent(key, k -> new LinkedHashMap<>()));
    }

    List<Object> list(String key) {
        return Json.list(state.computeIfAbsent(key, k -> new java.util.ArrayList<>()));
    }

    Object data(String name) { return data.get(name); }

    Map<String, Object> content(String key) { return Json.map(Json.map(data.get("content")).get(key)); }

    /** The user owning the request's token; an unknown or ended token is refused with 10000. */
    Map<String, Object> user(Req r) {
        String phone = (String) sub("tokens").get(r.str("token"));
        if (phone == null || !sub("users").containsKey(phone)) throw new Fail(10000, "登录已失效，请重新登录");
        return Json.map(sub("users").get(phone));
    }

    /** Stores an uploaded file and returns its server-relative URL. */
    String putFile(String folder, String name, byte[] bytes) {
        String clean = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String dir = folder.replaceAll("^/+|/+$", "").replaceAll("[^A-Za-z0-9_-]", "_");
        String key = (dir.isEmpty() ? "" : dir + "_") + Long.toString(System.nanoTime(), 36) + "_" + clean;
        files.put(key, bytes);
        return "@/files/" + key;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            if (path.startsWith("img/")) {
                String c = ex.getRequestURI().getQuery();
                send(ex, 200, "image/png", png(c == null ? "" : c));
            } else if (path.startsWith("files/")) {
                byte[] b = files.get(path.substring(6));
                String type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
                send(ex, b == null ? 404 : 200, type, b == null ? new byte[0] : b);
            } else if (path.endsWith(".html") || path.isEmpty()) {
                send(ex, 200, "text/html; charset=utf-8", page(path, ex.getRequestURI().getQuery()));
            } else {
                api(ex, path, base);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, String base) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), body, base);
        Function<Req, Map<String, Object>> h = routes.get(path);
        if (h == null && path.lastIndexOf('/') > 0) {
            h = routes.get(path.substring(0, path.lastIndexOf('/')) + "/*");
            r.tail = path.substring(path.lastIndexOf('/') + 1);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        synchronized (this) {
            try {
                if (h == null) throw new Fail(404, "没有这个接口: " + path);
                Map<String, Object> res = h.apply(r);
                out.put("state", 1);
                out.put("msg", res.containsKey("msg") ? res.remove("msg") : "ok");
                out.putAll(res);
            } catch (Fail f) {
                out.put("state", f.state);
                out.put("msg", f.getMessage());
                if (f.extra != null) out.putAll(f.extra);
            }
        }
        log(r.method + " /" + path + " -> " + out.get("state") + " " + out.get("msg"));
        out.put("msg", URLEncoder.encode(String.valueOf(out.get("msg")), StandardCharsets.UTF_8));
        send(ex, 200, "application/json; charset=utf-8", Json.write(out, base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static String q(String query, String key, String dflt) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(^|&)" + key + "=([^&]*)").matcher(query);
        return m.find() ? m.group(2) : dflt;
    }

    /** A solid-colour PNG; query c=RRGGBB (default grey), w and h in pixels (default 200, max 1000). */
    private byte[] png(String query) throws IOException {
        byte[] cached = pngCache.get(query);
        if (cached != null) return cached;
        int rgb = 0xCCCCCC, w = 200, h = 200;
        try {
            rgb = Integer.parseInt(q(query, "c", "CCCCCC").replace("%23", ""), 16);
            w = Math.min(1000, Math.max(1, Integer.parseInt(q(query, "w", "200"))));
            h = Math.min(1000, Math.max(1, Integer.parseInt(q(query, "h", "200"))));
        } catch (NumberFormatException ignored) {
            // a malformed query keeps the defaults
        }
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        pngCache.put(query, out.toByteArray());
        return out.toByteArray();
    }

    /** A small HTML page titled from content.pages by file name or folder; h5/detail|coupon|jdcoupon/ID names the goods item. */
    private byte[] page(String path, String query) {
        String[] parts = path.replace(".html", "").split("/");
        String name = parts[parts.length - 1], folder = parts.length > 2 ? parts[parts.length - 2] : "";
        Map<String, Object> titles = content("pages");
        String title = String.valueOf(titles.getOrDefault(name, titles.getOrDefault(folder, name)));
        Map<String, Object> g = folder.matches("detail|coupon|jdcoupon") ? Goods.find(this, name) : null;
        String body = (g == null ? "" : "<h2>" + esc(g.get("title") + " · " + g.get("shop")) + "</h2><img src=\"/img/d"
                + name + ".png?c=" + g.get("color") + "&w=600&h=400\" style=\"width:100%\">")
                + (query == null ? "" : "<p><small>" + esc(query) + "</small></p>");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
