/*
 * Tests of the step flow, run under Robolectric. A shadow step-counter sensor feeds StepService,
 * which is created directly in one test and through MainActivity in another. Each test waits until
 * the stub backend in the session holds today's step record, then opens MyFootActivity and reads
 * its today and total views. setUp gives each test a fresh logged-in session and tearDown stops
 * it. open() is the one place a screen is built and then waited on until its first load is done.
 */
package com.elnolin.org.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.main.MainActivity;
import com.elnolin.org.walk.service.StepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Steps counted by StepService from the step sensor are uploaded and shown in 我的足迹 with the total;
 * the main screen starts the service for a logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFootActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void sensorStepsAreUploadedAndShownWithTheTotal() throws Exception {
        Activity first = open(); // before walking: nothing today, total of the sample days
        assertEquals("0", text(first, R.id.myfoot_text));
        assertEquals("总计 14700 步", text(first, R.id.count_step));

        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        Robolectric.buildService(StepService.class).create();
        // StepService is created only after the sensor is added, so it can find a step counter to
        // listen to.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000}).build()); // since boot: today's base
        // 6234 minus the base of 5000 gives 1234, the count that the wait below expects on today's
        // record.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{6234}).build());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date is formatted as yyyy-MM-dd, the same form the service writes into the record's
        // date field.
        MemberSession.waitFor(() -> session.server.records("steps").stream().anyMatch(s -> today.equals(s.get("date")) && ((Number) s.get("count")).longValue() == 1234));

        Activity after = open();
        assertEquals("1234", text(after, R.id.myfoot_text));
        // 14700 from the sample days plus today's 1234 gives 15934.
        assertEquals("总计 15934 步", text(after, R.id.count_step));
        // The day list shows today's row as well as the header count.
        assertNotNull(MemberSession.find(after.getWindow().getDecorView(), "共行走了1234步"));

        // the phone restarts: the counter begins again and today's count goes on from 1234
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{100}).build());
        // After the restart, 100 becomes the new base, so 150 adds 50 and today's record goes from
        // 1234 to 1284.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{150}).build());
        MemberSession.waitFor(() -> session.server.records("steps").stream().anyMatch(s -> today.equals(s.get("date")) && ((Number) s.get("count")).longValue() == 1284));
        // The condition is checked again as an assertion, so a failure is reported here as a test
        // failure.
        assertTrue(session.server.records("steps").stream().anyMatch(s -> today.equals(s.get("date")) && ((Number) s.get("count")).longValue() == 1284));
    }

    @Test
    public void theMainScreenStartsTheServiceWhoseStepsAreUploadedAndShownLive() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        Robolectric.buildActivity(MainActivity.class).setup();
        // No logged-in member is set up here beyond the session, so starting the service rests on
        // MainActivity alone.
        MemberSession.waitFor(() -> !shadowOf(sensors).getListeners().isEmpty()); // bound and created
        Activity foot = open();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{300}).build());
        // 342 minus the base of 300 gives 42 steps for today.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{342}).build());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        java.util.function.BooleanSupplier uploaded = () -> session.server.records("steps").stream().anyMatch(s -> today.equals(s.get("date")) && ((Number) s.get("count")).longValue() == 42);
        // Both the upload and the open screen's text must match. The screen is updated by a
        // broadcast and is not reopened, so the wait covers the two paths at once.
        MemberSession.waitFor(() -> uploaded.getAsBoolean() && "42".equals(text(foot, R.id.myfoot_text)));
        assertTrue(uploaded.getAsBoolean());
        assertEquals("42", text(foot, R.id.myfoot_text)); // live, from the main screen's WALK_BR
    }

    @Test
    public void aPickedMonthListsThatMonthsDays() throws Exception {
        Calendar last = Calendar.getInstance();
        // One month back from now, so the record falls outside the month the screen shows first.
        last.add(Calendar.MONTH, -1);
        Map<String, Object> day = new HashMap<>();
        // The record has the same fields as the server's step records: id, cardCode, count and
        // date.
        day.put("id", 99); day.put("cardCode", "M00000001"); day.put("count", 777);
        day.put("date", new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()));
        session.server.records("steps").add(day);
        Activity screen = open();
        assertNull(MemberSession.find(screen.getWindow().getDecorView(), "共行走了777步")); // this month only at first

        // Tapping the month row opens the year and month picker dialog.
        screen.findViewById(R.id.myfoot_item).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // The wheels are found in view-tree order: the year wheel first, then the month wheel.
        wheels.get(0).setValue(last.get(Calendar.YEAR));
        // Calendar months start at 0, so January (0) is set as 1 on the wheel.
        wheels.get(1).setValue(last.get(Calendar.MONTH) + 1);
        ((View) MemberSession.find(picker.getWindow().getDecorView(), "确定")).performClick();
        MemberSession.waitFor(() -> MemberSession.find(screen.getWindow().getDecorView(), "共行走了777步") != null);
        assertNotNull(MemberSession.find(screen.getWindow().getDecorView(), "共行走了777步"));
        // The header shows the chosen month as yyyy.MM, for example 2023.05.
        assertEquals(new SimpleDateFormat("yyyy.MM").format(last.getTime()), text(screen, R.id.myfoot_date));
    }

    /**
     * Walks the tree depth first. A NumberPicker is added without looking inside it, so its inner
     * views are never searched.
     */
    private static void collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    private Activity open() throws InterruptedException {
        Activity a = Robolectric.buildActivity(MyFootActivity.class, new Intent()).setup().visible().get();
        // The screen counts as loaded once the total starts with 总计 and today's count is all
        // digits; both come from separate loads.
        MemberSession.waitFor(() -> text(a, R.id.count_step).startsWith("总计") && text(a, R.id.myfoot_text).matches("\\d+"));
        // Lets work still queued after the first load settle before the caller reads the screen.
        Thread.sleep(200);
        MemberSession.waitFor(() -> true);
        return a;
    }

    /**
     * The id must be a TextView on the activity's layout; otherwise the cast or the call fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
