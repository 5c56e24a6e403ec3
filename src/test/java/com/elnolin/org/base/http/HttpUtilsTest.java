/*
 * Sends HttpUtils requests to the backend replacement and reads which HttpHandler callback fired.
 * Recorder stores the outcome name and the message object. post() sends a request, then alternates
 * short sleeps with draining the main looper until an outcome is set or about five seconds pass,
 * so that callbacks posted to the main looper get to run.
 */
package com.elnolin.org.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.elnolin.org.MemberSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** HttpUtils against the backend replacement: each mode's reading of the answer and each outcome. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    public static class Notice {
        String title;
    }

    public static class StaticData {
        String value;
    }

    private MemberSession session;
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void stopServer() {
        session.stop();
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
            // hasError keeps any outcome recorded before it, so if another callback ran first,
            // that callback's name is what the test sees.
            outcome = outcome == null ? "error" : outcome;
        }

        @Override
        public void hasNoNet() {
            outcome = "noNet";
            // Calls the base handler after recording, so its own no-network handling still runs.
            super.hasNoNet();
        }
    }

    private Recorder post(HttpUtils request) throws InterruptedException {
        Recorder recorder = new Recorder();
        request.post(recorder);
        // 500 rounds of 10 ms give about five seconds. On a timeout, outcome stays null and the
        // assertions fail instead of hanging.
        for (int i = 0; i < 500 && recorder.outcome == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void eachModeReadsTheAnswerIntoWhatTheCallerAsked() throws Exception {
        // List mode parses the answer into a list of the given class. The count must equal the
        // server's notices records, so all of them fit in this first page of 20.
        Recorder list = post(new HttpUtils().setUrl("http://api.example/groupapi/notice/getNotice")
                .setParams("page", 1, "size", 20).setMode(HttpUtils.Mode.List).setClass(Notice.class));
        assertEquals("data", list.outcome);
        assertTrue(list.getSuccess());
        List<?> notices = (List<?>) list.obj;
        assertEquals(server.records("notices").size(), notices.size());
        assertTrue(((Notice) notices.get(0)).title.length() > 0);

        Recorder object = post(new HttpUtils().setUrl("http://api.service.example/appapi/common/getStaticDataByCode")
                .setParams("code", "OFFSET_ANGLE").setMode(HttpUtils.Mode.Object).setClass(StaticData.class));
        // Object mode fills one StaticData from the answer, and the sample data holds "30" for
        // this code.
        assertEquals("30", ((StaticData) object.obj).value);

        // SingleParams mode hands back only the field named by setResultCode, here the count
        // field's value as the string "4321".
        Recorder single = post(new HttpUtils().setUrl("http://api.service.example/appapi/stepCount/uploadStepCount")
                .setParams("cardCode", "M00000001", "count", 4321, "type", 0)
                .setMode(HttpUtils.Mode.SingleParams).setResultCode("count"));
        assertEquals("4321", single.obj);
    }

    @Test
    public void emptyPagesRefusalsAndNoServerReachTheirCallbacks() throws Exception {
        // Page 99 lies past the data, and the empty list arrives as hasNoData, not as a
        // dealMessage with no rows.
        assertEquals("noData", post(new HttpUtils().setUrl("http://api.example/groupapi/notice/getNotice")
                .setParams("page", 99, "size", 20).setMode(HttpUtils.Mode.List).setClass(Notice.class)).outcome);

        // Without the code parameter the backend refuses the request, which reaches hasError and
        // leaves getSuccess false.
        Recorder refused = post(new HttpUtils().setUrl("http://api.service.example/appapi/common/getStaticDataByCode")
                .setMode(HttpUtils.Mode.Object).setClass(StaticData.class));
        assertEquals("error", refused.outcome);
        assertFalse(refused.getSuccess());

        // Once the server is stopped the connection fails, and HttpUtils reports this as hasNoNet.
        server.stop();
        assertEquals("noNet", post(new HttpUtils().setUrl("http://api.example/groupapi/notice/getNotice")
                .setMode(HttpUtils.Mode.List).setClass(Notice.class)).outcome);
    }
}
