package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the mall app's backend, which cannot be had here: one small HTTP server (the JDK's
 * com.sun.net.httpserver) that answers every call the app posts, through HttpUtils, through the
 * data library and through BaseInterface (its XML calls, see {@link Calls}), on an in-memory store
 * loaded from a JSON data file.
 * <p>
 * Routing is on the request path whatever the host (the app's hosts are swapped for this server by
 * the system property {@code mall.backend}). Parameters are read from a form-encoded UTF-8 body, the
 * query string, or a JSON object body. Every answer is the envelope
 * {@code {"resCode":0,"resMsg":"...","data":...}}: resCode 0 success, with data null or an empty list
 * when there is nothing (both request classes read that as "no data"); 10015 no data where the
 * callers ask for that code (static data, room fees); 10011 already signed in today / wrong
 * invitation code; 1 any other refusal or a malformed request. Answers that the app reads as a
 * single field (count, alipayInfo, wxpayInfo) carry it both inside data and at the top level.
 * <p>
 * The store ({@link #store()}) holds the records of each kind by name (members, stores, coupons,
 * ... see sample-data.json and {@link Calls}) as mutable lists of maps; tests may read and seed it.
 * {@code sendCode} keeps the code per phone in the kind "codes" and prints it on the console in
 * place of the SMS gateway. Uploads: POST raw bytes to {@code /stub/upload?name=<file name>}; data
 * is the URL of the stored file, which a GET serves back. Member code images: GET
 * {@code /stub/code/qr/<text>} or {@code /stub/code/bar/<text>}.
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Map<String, List<Map<String, Object>>> store;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Calls calls;
    private HttpServer http;

    private BackendServer(Map<String, List<Map<String, Object>>> store) {
        this.store = store;
        this.calls = new Calls(store);
    }

    /** Loads [dataFile] (a JSON object: kind name → array of records) and serves on [port] (0 = a free port). */
    public static BackendServer start(int port, File dataFile) throws IOException {
        Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
        if (dataFile != null) {
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            Map<String, List<Map<String, Object>>> read = GSON.fromJson(text,
                    new TypeToken<LinkedHashMap<String, ArrayList<LinkedHashMap<String, Object>>>>() {}.getType());
            if (read != null) data.putAll(read);
        }
        BackendServer server = new BackendServer(data);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** {port, dataFile}: serves until the process ends. */
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: BackendServer <port> <data file>");
            System.exit(2);
        }
        BackendServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("backend on " + server.url());
    }

    /** The base URL to set as mall.backend, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The records by kind; lists and maps are live and mutable. Lock on the returned map while the server runs. */
    public Map<String, List<Map<String, Object>>> store() {
        return store;
    }

    /** The records of one kind (created empty if missing). */
    public List<Map<String, Object>> records(String kind) {
        synchronized (store) {
            return store.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/stub/")) {
                files(ex, path, body);
                return;
            }
            Calls.Call call = calls.get(path);
            if (call == null) {
                send(ex, 404, envelope(1, "no such call: " + path, null));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                if (text.startsWith("{")) json(text, params);
                else form(text, params);
            } catch (RuntimeException e) {
                send(ex, 200, envelope(1, "请求有误: " + e.getMessage(), null));
                return;
            }
            String answer;
            synchronized (store) {
                answer = GSON.toJson(answer(call, new Calls.Req(path, params)));
            }
            send(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    /** The envelope for one call: data (null or [] when there is none) or the refusal. */
    private static Map<String, Object> answer(Calls.Call call, Calls.Req req) {
        Map<String, Object> env;
        try {
            Object data = call.run(req);
            boolean none = data == null || (data instanceof List && ((List<?>) data).isEmpty());
            env = envelope(0, none ? "暂无数据" : "成功", data);
            if (data instanceof Calls.Single) {
                for (Map.Entry<String, Object> e : ((Calls.Single) data).entrySet()) env.putIfAbsent(e.getKey(), e.getValue());
            }
        } catch (Calls.Fail f) {
            env = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            env = envelope(1, "请求有误: " + e, null);
        }
        return env;
    }

    /** POST /stub/upload?name=x stores the body; GET /stub/files/<id> serves it back. */
    private void files(HttpExchange ex, String path, byte[] body) throws IOException {
        if ("/stub/upload".equals(path) && "POST".equals(ex.getRequestMethod())) {
            Map<String, String> q = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            String name = q.getOrDefault("name", "file").replaceAll("[^A-Za-z0-9._-]", "_");
            String key;
            synchronized (files) {
                key = (files.size() + 1) + "-" + name;
                files.put(key, body);
            }
            send(ex, 200, envelope(0, "成功", url() + "/stub/files/" + key));
            return;
        }
        if (path.startsWith("/stub/code/")) {
            code(ex, path);
            return;
        }
        byte[] file;
        synchronized (files) {
            file = path.startsWith("/stub/files/") ? files.get(path.substring("/stub/files/".length())) : null;
        }
        if (file == null) {
            send(ex, 404, envelope(1, "no such file", null));
            return;
        }
        ex.sendResponseHeaders(200, file.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file);
        }
    }

    /**
     * GET /stub/code/qr/<text> or /stub/code/bar/<text>: the text drawn as a QR code or a Code 128
     * barcode (PNG), as the real backend drew the members' code images (barCode, cardQrcode).
     */
    private static void code(HttpExchange ex, String path) throws IOException {
        String[] part = path.split("/", 5); // "", stub, code, qr|bar, text
        boolean qr = part.length == 5 && "qr".equals(part[3]);
        if (part.length < 5 || part[4].isEmpty() || !(qr || "bar".equals(part[3]))) {
            send(ex, 404, envelope(1, "no such code", null));
            return;
        }
        BitMatrix m;
        try {
            m = new MultiFormatWriter().encode(part[4], qr ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128, qr ? 300 : 600, qr ? 300 : 160);
        } catch (WriterException | IllegalArgumentException e) {
            send(ex, 404, envelope(1, "cannot draw: " + e.getMessage(), null));
            return;
        }
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("resCode", code);
        env.put("resMsg", msg);
        env.put("data", data);
        return env;
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** A JSON object body: top-level values become parameters, nested ones as JSON text. */
    private static void json(String text, Map<String, String> into) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            into.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }
}
