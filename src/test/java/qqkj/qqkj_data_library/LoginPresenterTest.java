/*
 * Drives the code-login and logout presenters against the sample backend, checking both the
 * messages their view receives and the user id stored in the application afterwards. Each view
 * callback appends "result message" to one shared list, and answer() takes the entries off in
 * arrival order. Every presenter call is therefore followed by one answer() before the next call.
 * Stopping the server mid-test turns the next request into a server failure.
 */
package qqkj.qqkj_data_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.elnolin.org.MemberSession;
import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import qqkj.qqkj_data_library.base.properties.GlobalPropertiesKt;
import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.view.user.login.ViewPopcLoginInterface;
import qqkj.qqkj_data_library.data.popc.view.user.logout.ViewPopcLogoutInterface;
import qqkj.qqkj_data_library.data.presenter.user.login.PresenterPopcLoginImpl;
import qqkj.qqkj_data_library.data.presenter.user.logout.PresenterPopcLogoutImpl;

/** The login presenter's branches, and the stored user that login and logout leave behind. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private static final String PHONE = "13800000001"; // member 1 of the sample data
    private MemberSession session;
    private BackendServer server;
    private Application app;
    private final List<String> answers = new ArrayList<>();

    /**
     * One object serves both view interfaces. _send_code drops the phone and _change_password
     * records nothing, so a password change made through this view would leave answer() to time
     * out.
     */
    private class View implements ViewPopcLoginInterface, ViewPopcLogoutInterface {
        @Override public void _send_code(boolean _result, @NotNull String _phone, @NotNull String _error) { answers.add(_result + " " + _error); }
        @Override public void _change_password(boolean _result, @NotNull String _error) {}
        @Override public void _user_login(boolean _result, @NotNull String _error) { answers.add(_result + " " + _error); }
        @Override public void _login_out(boolean _result, @NotNull String _error) { answers.add(_result + " " + _error); }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalPropertiesKt.set_popc_properties(null);
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Waits for the presenter's background work and runs what it posted to the main thread. */
    private String answer() throws InterruptedException {
        // Polls for ten seconds in 10 ms steps. If nothing arrives, remove(0) on the empty list
        // throws IndexOutOfBoundsException and the test fails at that call.
        long until = System.currentTimeMillis() + 10000;
        while (answers.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers.remove(0);
    }

    @Test
    public void emptyFieldsAndServerErrorFailWithoutStoringAUser() throws Exception {
        // An empty code gives the fill-in message while the server is still running.
        new PresenterPopcLoginImpl(new View())._user_login(PHONE, "");
        assertEquals("false 请填写手机号和验证码!", answer());

        server.stop();
        new PresenterPopcLoginImpl(new View())._user_login(PHONE, "123456");
        assertEquals("false 服务器异常,登陆失败!", answer());
        // Neither the fill-in refusal nor the server error leaves a stored user id.
        assertNull(GlobalUserKt._get_user_id_popc(app));
    }

    @Test
    public void loginStoresTheUserAndLogoutEmptiesIt() throws Exception {
        new PresenterPopcLoginImpl(new View())._send_code(PHONE);
        assertEquals("true 验证码发送成功!", answer());
        // The backend keeps each sent code under the kind "codes" instead of sending an SMS.
        // get(0) takes the first such record and assumes it is the one just sent.
        String code = (String) server.records("codes").get(0).get("code");
        new PresenterPopcLoginImpl(new View())._user_login(PHONE, code);
        assertEquals("true 登陆成功!", answer());
        // "1" is the id of member 1, whose phone is PHONE.
        assertEquals("1", GlobalUserKt._get_user_id_popc(app));

        new PresenterPopcLogoutImpl(new View())._login_out();
        assertEquals("true 退出登录成功", answer());
        // Logging out clears the stored id again.
        assertNull(GlobalUserKt._get_user_id_popc(app));
    }
}
