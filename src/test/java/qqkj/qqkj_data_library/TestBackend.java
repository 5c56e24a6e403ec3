package qqkj.qqkj_data_library;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in backend for the data library's tests until backend.BackendServer lands: answers each
 * path with the status and body the test set, and points the app at itself through the
 * mall.backend setting.
 */
class TestBackend implements AutoCloseable {
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    TestBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            Object[] answer = answers.getOrDefault(ex.getRequestURI().getPath(), new Object[]{404, ""});
            byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        System.setProperty("mall.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    void answer(String path, int code, String body) {
        answers.put(path, new Object[]{code, body});
    }

    @Override
    public void close() {
        System.clearProperty("mall.backend");
        server.stop(0);
    }
}
