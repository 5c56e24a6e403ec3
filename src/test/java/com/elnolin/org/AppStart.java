package com.elnolin.org;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import backend.BackendServer;
import com.elnolin.org.walk.service.StepService;
import qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt;

/**
 * The host's part of the README's start command (not a test of its own; Surefire runs it only when
 * named): starts the backend replacement with the data file given as -Drun.data, then does what
 * Android does — the manifest's Application is already made by Robolectric, the launcher activity
 * is started — and lets the app go on by its own flow for -Drun.seconds seconds, granting the
 * permissions it asks for as a user would. Each screen that comes up is printed (class and visible
 * texts) and saved as a PNG under target/screens/.
 */
@RunWith(AppStart.Runner.class)
public class AppStart {

    /**
     * Robolectric with its native graphics for the screenshots where it ships that native runtime; Linux
     * on Arm has none, so there the run is the same in the legacy graphics mode (pictures stay blank).
     * -Drobolectric.graphicsMode chooses otherwise.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(graphics(testClass));
        }

        private static Class<?> graphics(Class<?> testClass) {
            boolean linuxArm = System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch").matches("aarch64|arm.*");
            if (System.getProperty("robolectric.graphicsMode") == null) {
                System.setProperty("robolectric.graphicsMode", linuxArm ? "LEGACY" : "NATIVE");
            }
            return testClass;
        }
    }

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0, new File(System.getProperty("run.data", "stubs/backend/sample-data.json")));
        System.setProperty(HttpRequestJsonDesKt.BACKEND_PROPERTY, server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the phone's step counter, for the StepService that MainActivity starts when logged in
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
            bindStepService(app);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = start(launch);
            int seconds = Integer.getInteger("run.seconds", 20);
            int shot = 0;
            show(current, shot++);
            for (int i = 0; i < seconds * 10; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                grantAsked(current);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) next = shadowOf(current).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    System.out.println("OUTSIDE THE APP " + next);
                } else if (next != null) {
                    current = start(next);
                    show(current, shot++);
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Android's part of binding StepService (MainActivity binds it when logged in): the bind creates the
     * service and hands the activity the service's binder; Robolectric connects a bind to no service by
     * itself (a null binder). Binds of StepService here get the binder of a StepService made for them,
     * which is created (onCreate: it registers on the step counter) when the activity takes it.
     */
    static void bindStepService(Application app) {
        ServiceController<StepService> service = Robolectric.buildService(StepService.class);
        Intent intent = new Intent(app, StepService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().new StepBinder() {
            private boolean created;

            @Override
            public StepService getService() {
                if (!created) service.create();
                created = true;
                return super.getService();
            }
        });
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> clz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clz, intent).setup().get();
    }

    private static ShadowActivity.PermissionsRequest answered;

    /** Answers the app's permission request as a user would: every permission asked is granted. */
    private static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void show(Activity activity, int number) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName() + " " + texts);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, String.format("%02d-%s.png", number, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + png);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
