package com.elnolin.org;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.jetbrains.annotations.NotNull;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import com.elnolin.org.base.circle.util.CcPreferenceUtil;
import com.elnolin.org.base.commom.AppConfig;
import com.elnolin.org.base.model.UserInfo;
import com.google.gson.Gson;
import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.base.GlobalBaseKt;
import qqkj.qqkj_data_library.data.popc.view.user.login.ViewPopcLoginInterface;
import qqkj.qqkj_data_library.data.presenter.user.login.PresenterPopcLoginImpl;

/** Test session: the backend replacement on a free port and member 1 logged in the way the app logs in. */
public class MemberSession {
    public static final String PHONE = "13800000001"; // member 1 of the sample data
    public final BackendServer server;

    public MemberSession(boolean login) throws Exception {
        GlobalBaseKt.set_app_context(RuntimeEnvironment.getApplication());
        server = BackendServer.start(0, new File("stubs/backend/sample-data.json"));
        System.setProperty("mall.backend", server.url());
        if (!login) return;
        final boolean[] done = {false};
        ViewPopcLoginInterface view = new ViewPopcLoginInterface() {
            @Override public void _send_code(boolean r, @NotNull String p, @NotNull String e) { done[0] = true; }
            @Override public void _change_password(boolean r, @NotNull String e) {}
            @Override public void _user_login(boolean r, @NotNull String e) { done[0] = true; }
        };
        new PresenterPopcLoginImpl(view)._send_code(PHONE);
        waitFor(() -> done[0]);
        done[0] = false;
        new PresenterPopcLoginImpl(view)._user_login(PHONE, (String) server.records("codes").get(0).get("code"));
        waitFor(() -> done[0]);
        // as MainNewLoginActivity2 hands the logged-in user on to the Java screens' store
        android.app.Application app = RuntimeEnvironment.getApplication();
        CcPreferenceUtil.write(app, AppConfig.SHAREPREFERENCES, "userId", PHONE);
        CcPreferenceUtil.setObject(app, PHONE, new Gson().fromJson(new Gson().toJson(GlobalUserKt._get_user_info_popc(app)), UserInfo.class));
        AppStart.bindStepService(app); // the main screen binds StepService when logged in
    }

    /** Runs the main looper, with short sleeps for background work, until the condition holds (up to 5 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
    }

    /** The shown TextView under [root] that reads [text], or null. */
    public static android.view.View find(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) return null;
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first RecyclerView under [v], or null. */
    public static android.support.v7.widget.RecyclerView recycler(android.view.View v) {
        return first(v, android.support.v7.widget.RecyclerView.class);
    }

    /** The first view of [type] under [v], or null. */
    public static <T extends android.view.View> T first(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Turns the first wheel of the picker dialog shown last to [row] and confirms it. */
    public static void pick(int row) {
        android.view.View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        first(root, android.widget.NumberPicker.class).setValue(row);
        find(root, "确定").performClick();
    }

    /** Taps the key labelled [label] on the open plate keyboard (CarNumberChooseWindow); false when there is none. */
    public static boolean plateKey(String label) {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup keys = (android.view.ViewGroup) ((android.view.ViewGroup) window.getContentView()).getChildAt(0);
        for (int i = 0; i < keys.getChildCount(); i++) {
            android.view.View key = keys.getChildAt(i);
            if (label.equals(((android.widget.TextView) key).getText().toString())) return key.performClick();
        }
        return false;
    }

    /** The finger pushes the list up past the footer, as a user asks for the next page. */
    public static void pushUp(android.view.View layout) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the refresh spinner closes
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 900, 0));
        for (int y = 850; y >= 300; y -= 50)
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 300, 0));
    }

    /** The text a shown code image (QR code or barcode) reads as. */
    public static String read(android.widget.ImageView view) throws Exception {
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    public void stop() {
        System.clearProperty("mall.backend");
        server.stop();
    }
}
