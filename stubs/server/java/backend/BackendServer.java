/*
 * One HTTP server, bound to the loopback address only, answers every host the app calls by routing
 * each request to the Store, Api or BranchApi, and it serialises all routing on the Store's lock
 * so that handlers run one at a time.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST backend. One HTTP server answers every host the app calls, told
 * apart by the X-Forwarded-Host header (or by the path when the header is missing): the API
 * app-backend.example (/api/...), tracking track.app-backend.example (/identify, /screen, /track),
 * notification tracking notifications.app-backend.example (/api/o, /api/d, /api/c), the static
 * files static.recipes.example (onboarding rules) and static.cookbook.example (menu trees), and the
 * step-video subtitles (any host, paths ending in _lang.vtt); it also stands in for the link service
 * of the app's Branch SDK (BranchApi), takes Amplitude's event uploads and answers pictures with a
 * plain placeholder. State lives in a {@link Store}
 * seeded from the JSON files under /backend/ on the classpath; each start gets a fresh one.
 */
public class BackendServer {

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Store mStore;
    private final Api mApi;
    private final BranchApi mBranch = new BranchApi();

    private BackendServer(int port) throws IOException {
        mStore = Store.load();
        mApi = new Api(mStore);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool();
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts a server on the port (0 = a free one) with a fresh state from the data files. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement cannot start", e);
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort();
    }

    public Store store() {
        return mStore;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening on " + server.getUrl());
        System.out.println("Start the app with -Dyoumiam.backend=" + server.getUrl());
    }

    /** One request as the handlers see it: fields from the query, a form, a JSON or a multipart body. */
    static class Req {
        String method, host, path, contentType;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonElement json;
        List<String> args = new ArrayList<>();
        Store.User viewer;

        /** A field from the form, then the JSON body (plain values), then the query. */
        String p(String key) {
            if (form.containsKey(key)) {
                return form.get(key);
            }
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(key)) {
                JsonElement e = json.getAsJsonObject().get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.isJsonNull() ? null : e.toString();
            }
            return query.get(key);
        }

        long l(String key, long def) {
            try {
                String v = p(key);
                return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String key, int def) {
            return (int) l(key, def);
        }

        boolean b(String key, boolean def) {
            String v = p(key);
            return v == null || v.isEmpty() ? def : v.equalsIgnoreCase("true") || v.equals("1");
        }

        long arg(int index) {
            try {
                return Long.parseLong(args.get(index));
            } catch (NumberFormatException e) {
                throw new HttpError(404, "Identifiant inconnu : " + args.get(index));
            }
        }

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer with a status: JSON, plain text when {@link #text} is set, or a PNG picture. */
    static class Resp {
        final int code;
        final JsonElement json;
        final String text;
        byte[] png;

        Resp(int code, JsonElement json, String text) {
            this.code = code;
            this.json = json;
            this.text = text;
        }
    }

    /** Thrown by a handler to answer an error status with {"message": ...}. */
    static class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = parse(ex);
            synchronized (mStore) {
                resp = route(req);
            }
        } catch (HttpError e) {
            JsonObject o = new JsonObject();
            o.addProperty("message", e.getMessage());
            resp = new Resp(e.code, o, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("message", String.valueOf(e));
            resp = new Resp(500, o, null);
        }
        byte[] out = resp.png != null ? resp.png
                : (resp.text != null ? resp.text : resp.json == null ? "{}" : resp.json.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.png != null ? "image/png"
                : resp.text != null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(resp.code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A small PNG of one solid colour. */
    private static byte[] placeholder(int seed) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.getHSBColor((seed & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 48);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private Resp route(Req r) {
        String host = r.host == null ? "" : r.host;
        String path = r.path;
        if (host.startsWith("notifications.") || (host.isEmpty() && path.matches("/api/[odc]"))) {
            if (!path.matches("/api/[odc]") || !"PUT".equals(r.method)) {
                throw new HttpError(404, "inconnu");
            }
            mStore.notificationTracking.add(path.substring(5) + ":" + r.p("id"));
            return new Resp(200, new JsonObject(), null);
        }
        if (host.startsWith("track.") || (host.isEmpty() && path.matches("/(identify|screen|track)"))) {
            if (!path.matches("/(identify|screen|track)")) {
                throw new HttpError(404, "inconnu");
            }
            mStore.tracked.add(new Store.Event(path.substring(1), r.body()));
            return new Resp(200, new JsonObject(), null);
        }
        if (host.endsWith("branch.io")) {
            return mBranch.handle(r);
        }
        if (path.equals("/") && "POST".equals(r.method)) {
            // Amplitude's event uploads (its SDK names no other path)
            JsonObject upload = new JsonObject();
            r.form.forEach(upload::addProperty);
            mStore.tracked.add(new Store.Event("amplitude", upload));
            return new Resp(200, null, "success");
        }
        if ("GET".equals(r.method) && path.matches("(?i)(/images/story/.*\\.(jpe?g|png|gif)&sig=.*|.*\\.(jpe?g|png|gif))")) {
            // a picture of the stored items, story pages' sized ones with the app's "&sig=..." after the
            // name: a plain placeholder of one colour per name
            Resp picture = new Resp(200, null, null);
            // Every picture path gets the same 64 by 48 solid-colour PNG, whatever size or format
            // the name asks for, and it is served as image/png even for .jpg or .gif names. The
            // colour comes only from the low byte of the path's hash, so two different names can
            // share a colour.
            picture.png = placeholder(path.hashCode());
            return picture;
        }
        if (path.endsWith(".vtt")) {
            String vtt = mStore.subtitles(path);
            if (vtt == null) {
                throw new HttpError(404, "pas de sous-titres");
            }
            return new Resp(200, null, vtt);
        }
        if (path.startsWith("/images/onboarding/")) {
            JsonElement rules = mStore.rulesFile(path.substring("/images/onboarding/".length()));
            if (rules == null) {
                throw new HttpError(404, "fichier inconnu");
            }
            return new Resp(200, rules, null);
        }
        if (path.startsWith("/menugen/")) {
            return new Resp(200, mStore.menuTree(path.substring("/menugen/".length())), null);
        }
        if (path.startsWith("/api/")) {
            r.path = path.substring(5);
            return mApi.handle(r);
        }
        throw new HttpError(404, "inconnu");
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.host = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
        r.path = ex.getRequestURI().getRawPath();
        r.path = URLDecoder.decode(r.path.replace("+", "%2B"), "UTF-8");
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body = readAll(ex.getRequestBody());
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String ct = r.contentType == null ? "" : r.contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct, r);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            try {
                r.json = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new HttpError(400, "JSON illisible");
            }
        } else if (!text.isEmpty()) {
            decodeForm(text, r.form);
        }
        return r;
    }

    private static void decodeForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.putIfAbsent(k, v);
        }
    }

    /** Parts with a filename go to files (bytes), the others to form (text, JSON quotes removed). */
    private static void parseMultipart(byte[] body, String ct, Req r) {
        int b = ct.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                r.files.put(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
                if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                r.form.put(name.group(1), value);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
