/*
 * Drives the login presenter's password login and password change against the sample backend,
 * checking the messages its view gets and the user id stored afterwards. The view prefixes each
 * line with "login" or "change" so the two kinds of answer cannot be mixed up. heard() takes the
 * lines off in order while running the main looper. The change test depends on its order: the
 * change comes first, then the old password must fail and the new one succeed.
 */
package qqkj.qqkj_data_library.data.presenter.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elnolin.org.MemberSession;
import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.view.user.login.ViewPopcLoginInterface;

/** The presenter calls with no screen: log in with user name and password, change the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginPresenterTest {
    private static final String PHONE = "13800000002"; // member 2 of the sample data, password 123456
    private MemberSession session;
    private BackendServer server;
    private Application app;
    private final List<String> heard = new ArrayList<>();

    private final ViewPopcLoginInterface view = new ViewPopcLoginInterface() {
        // No code is sent in these tests, so this callback records nothing.
        @Override public void _send_code(boolean _result, @NotNull String _phone, @NotNull String _error) {}
        @Override public void _user_login(boolean _result, @NotNull String _error) { heard.add("login " + _result + " " + _error); }
        @Override public void _change_password(boolean _result, @NotNull String _error) { heard.add("change " + _result + " " + _error); }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private String heard() throws InterruptedException {
        // Waits up to five seconds in 10 ms steps. If no line arrives, remove(0) throws and the
        // test fails at that call.
        long until = System.currentTimeMillis() + 5000;
        while (heard.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return heard.remove(0);
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        // Changes member 2's password on the server from 123456 to 654321, which the two logins
        // below depend on.
        new PresenterPopcLoginImpl(view)._user_change_password(PHONE, "654321");
        assertEquals("change true 修改成功!", heard());

        new PresenterPopcLoginImpl(view)._user_login_for_password(PHONE, "123456");
        // the refusal carries no data, which the data library answers as no answer at all
        assertEquals("login false 服务器异常,登陆失败!", heard());
        // The failed login leaves no user stored.
        assertNull(GlobalUserKt._get_user_id_popc(app));

        new PresenterPopcLoginImpl(view)._user_login_for_password(PHONE, "654321");
        assertEquals("login true 登陆成功!", heard());
        // The successful login stores member 2's id.
        assertEquals("2", GlobalUserKt._get_user_id_popc(app));
    }

    @Test
    public void emptyNameOrPasswordIsRefusedBeforeAnyRequest() throws Exception {
        new PresenterPopcLoginImpl(view)._user_login_for_password(PHONE, "");
        assertEquals("login false 请填写用户名和密码!", heard());
        new PresenterPopcLoginImpl(view)._user_change_password("", "654321");
        assertEquals("change false 请填写用户名和密码!", heard());
        // Locks the store, as BackendServer asks while its server runs. It then reads the second
        // member record, member 2, to show that the refused change left the password as loaded.
        synchronized (server.store()) {
            assertEquals("123456", server.records("members").get(1).get("password"));
        }
    }
}
