package com.elnolin.org.park.parkhistory;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcPreferenceUtil;
import com.elnolin.org.base.commom.AppConfig;

import java.io.File;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 57: the signed-in member's parking history, from the server's parkOrders. */
@RunWith(RobolectricTestRunner.class)
public class ParkHistoryActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, new File("stubs/backend/sample-data.json"));
        System.setProperty("mall.backend", server.url());
        // signed in as member 1, stored the way CommomUtil reads it
        CcPreferenceUtil.write(RuntimeEnvironment.getApplication(), AppConfig.SHAREPREFERENCES, "userId", "1");
        CcPreferenceUtil.write(RuntimeEnvironment.getApplication(), "1", "id", "1");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("mall.backend");
    }

    @Test
    public void showsMyParkingOrders() throws Exception {
        ParkHistoryActivity screen = Robolectric.buildActivity(ParkHistoryActivity.class, new Intent()).setup().get();

        assertEquals("停车记录", screen.thisTitle.getText().toString());
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("沪-A12345", text(row, R.id.item_parkhistory_carcard));
        assertEquals("进场时间：2026-11-02 12:00:00", text(row, R.id.item_parkhistory_time));
        assertEquals("¥15", text(row, R.id.item_parkhistory_money));
        assertEquals("缴费时间：2小时30分", text(row, R.id.item_parkhistory_time2));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

}
