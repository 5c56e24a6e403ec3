package com.elnolin.org.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.elnolin.org.base.activity.CirCleApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** HttpUtils against a small in-test server: each mode's reading of the envelope and each outcome. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CirCleApplication.class)
public class HttpUtilsTest {

    public static class Item {
        String name;
    }

    private HttpServer server;
    /** path -> response body */
    private final Map<String, String> answers = new HashMap<>();
    private String lastBody;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastBody = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] out = answers.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("mall.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("mall.backend");
    }

    /** Records which callback ran and with what. */
    static class Recorder extends HttpHandler {
        String outcome;
        Object obj;

        @Override
        public void dealMessage(Message msg) {
            outcome = "data";
            obj = msg.obj;
        }

        @Override
        public void hasNoData() {
            outcome = "noData";
        }

        @Override
        public void hasError() {
            outcome = outcome == null ? "error" : outcome;
        }

        @Override
        public void hasNoNet() {
            outcome = "noNet";
            super.hasNoNet();
        }
    }

    private Recorder post(String path, String answer, HttpUtils request) throws InterruptedException {
        return post(path, answer, request, new Recorder());
    }

    private Recorder post(String path, String answer, HttpUtils request, Recorder recorder) throws InterruptedException {
        answers.put(path, answer);
        request.setUrl("http://api.example" + path).post(recorder);
        for (int i = 0; i < 500 && recorder.outcome == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void eachModeReadsTheAnswerIntoWhatTheCallerAsked() throws Exception {
        Recorder list = post("/groupapi/list", "{\"resCode\":0,\"resMsg\":\"\",\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}",
                new HttpUtils().setParams("page", 2, "size", 20).setMode(HttpUtils.Mode.List).setClass(Item.class));
        assertEquals("data", list.outcome);
        assertEquals("page=2&size=20", lastBody);
        List<?> items = (List<?>) list.obj;
        assertEquals(2, items.size());
        assertEquals("b", ((Item) items.get(1)).name);
        assertTrue(list.getSuccess());

        Recorder object = post("/api/one", "{\"resCode\":0,\"resMsg\":\"\",\"data\":{\"name\":\"x\"}}",
                new HttpUtils().setMode(HttpUtils.Mode.Object).setClass(Item.class));
        assertEquals("x", ((Item) object.obj).name);

        Recorder single = post("/api/count", "{\"resCode\":0,\"resMsg\":\"\",\"data\":{\"count\":123}}",
                new HttpUtils().setMode(HttpUtils.Mode.SingleParams).setResultCode("count"));
        assertEquals("123", single.obj);

        Recorder flag = post("/api/flag", "{\"resCode\":0,\"resMsg\":\"\",\"data\":true}",
                new HttpUtils().setMode(HttpUtils.Mode.Flag));
        assertEquals(Boolean.TRUE, flag.obj);
    }

    @Test
    public void emptyDataErrorCodesAndNoServerReachTheirCallbacks() throws Exception {
        assertEquals("noData", post("/api/empty", "{\"resCode\":0,\"resMsg\":\"\",\"data\":[]}",
                new HttpUtils().setMode(HttpUtils.Mode.List).setClass(Item.class)).outcome);
        assertEquals("noData", post("/api/null", "{\"resCode\":0,\"resMsg\":\"\",\"data\":null}",
                new HttpUtils().setMode(HttpUtils.Mode.Object).setClass(Item.class)).outcome);

        Recorder error = post("/api/bad", "{\"resCode\":3,\"resMsg\":\"bad\",\"data\":null}",
                new HttpUtils().setMode(HttpUtils.Mode.Flag));
        assertEquals("error", error.outcome);
        assertFalse(error.getSuccess());

        Recorder noDataCode = new Recorder();
        noDataCode.setNoDataCode(10015);
        assertEquals("noData", post("/api/static", "{\"resCode\":10015,\"resMsg\":\"none\",\"data\":null}",
                new HttpUtils().setMode(HttpUtils.Mode.Object), noDataCode).outcome);

        server.stop(0);
        assertEquals("noNet", post("/api/gone", "", new HttpUtils().setMode(HttpUtils.Mode.Flag)).outcome);
    }
}
