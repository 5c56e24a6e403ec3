package com.elnolin.org.walk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;

import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.http.HttpHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 计步服务: counts today's steps from the step-counter sensor and tells the registered
 * UpdateUiCallBack of each new count. The sensor reports steps since boot; the reading at the
 * first event of a day is kept as that day's base, so the count starts from 0 each day and goes on
 * across a reboot. Today's count is uploaded as it changes (CommomUtil.updateTodayStep), one
 * request at a time.
 */
public class StepService extends Service implements SensorEventListener {

    private static final String PREFS = "step_service";

    private final StepBinder binder = new StepBinder();
    private SensorManager sensorManager;
    private UpdateUiCallBack callBack;
    private SharedPreferences preferences;
    private int stepCount;
    private boolean uploading;
    private boolean countWaiting;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        stepCount = today().equals(preferences.getString("date", "")) ? preferences.getInt("today", 0) : 0;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (counter != null) {
                sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void registerCallback(UpdateUiCallBack callBack) {
        this.callBack = callBack;
        callBack.updateUi(stepCount);
    }

    public int getStepCount() {
        return stepCount;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
            return;
        }
        int sinceBoot = (int) event.values[0];
        String day = today();
        boolean sameDay = day.equals(preferences.getString("date", ""));
        int today = sameDay ? preferences.getInt("today", 0) : 0;
        int base = sameDay ? preferences.getInt("base", Integer.MIN_VALUE) : Integer.MIN_VALUE;
        int[] counted = count(sinceBoot, base, today);
        stepCount = counted[1];
        preferences.edit().putString("date", day).putInt("base", counted[0]).putInt("today", stepCount).apply();
        if (callBack != null) {
            callBack.updateUi(stepCount);
        }
        upload();
    }

    /**
     * Uploads today's count; while a request is on its way, later counts wait and only the newest
     * follows it, so the sensor's steady events don't each send one.
     */
    private void upload() {
        if (uploading) {
            countWaiting = true;
            return;
        }
        // updateTodayStep sends nothing, and so answers nothing, while nobody is logged in
        if (!CommomUtil.getIns().checkIsLogin()) return;
        uploading = true;
        countWaiting = false;
        CommomUtil.getIns().updateTodayStep(stepCount, new HttpHandler() {
            @Override
            public void dealMessage(Message msg) {
            }

            @Override
            public void finalMessage(Message msg) {
                super.finalMessage(msg);
                uploading = false;
                if (countWaiting) upload();
            }
        }.setIsShowError(false).setIsShowHttpError(false));
    }

    /**
     * The day's base and count after a reading of sinceBoot steps, given the stored base
     * (Integer.MIN_VALUE when the day has none yet) and the count so far. A reading below the base means the phone
     * restarted: the base moves so that the steps already counted today are kept.
     */
    static int[] count(int sinceBoot, int base, int today) {
        if (base == Integer.MIN_VALUE || sinceBoot < base) {
            base = sinceBoot - today;
        }
        return new int[]{base, sinceBoot - base};
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
