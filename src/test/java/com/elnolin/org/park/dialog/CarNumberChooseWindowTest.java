package com.elnolin.org.park.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The plate keyboard of the parking page (job: enter a licence plate): a key fills the box and
 * moves on, box 0 offers provinces, box 1 letters, the rest letters and digits; the plate is the
 * boxes' texts in order.
 */
@RunWith(RobolectricTestRunner.class)
public class CarNumberChooseWindowTest {

    @Test
    public void keysFillTheBoxesInOrderAndTheLastOneCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        List<TextView> boxes = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            TextView box = new TextView(activity);
            row.addView(box);
            boxes.add(box);
        }
        activity.setContentView(row);
        CarNumberChooseWindow window = new CarNumberChooseWindow(activity, row, boxes, Arrays.asList(26, 0, -1, -1, -1, -1, -1, -1));

        window.showPopupWindow(row, 0);
        assertTrue(window.isShowing());
        assertFalse(press(window, "1"));
        String[] plate = {"青", "A", "1", "2", "3", "4", "5", "B"};
        for (String key : plate) {
            assertTrue(key, press(window, key));
        }
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(plate), window.getResult());
        assertFalse(window.isShowing());
    }

    /** Taps the key labelled label on the open keyboard; false when there is none. */
    private static boolean press(CarNumberChooseWindow window, String label) {
        ViewGroup keys = (ViewGroup) ((ViewGroup) window.getContentView()).getChildAt(0);
        for (int i = 0; i < keys.getChildCount(); i++) {
            View key = keys.getChildAt(i);
            if (label.equals(((TextView) key).getText().toString())) {
                return key.performClick();
            }
        }
        return false;
    }
}
