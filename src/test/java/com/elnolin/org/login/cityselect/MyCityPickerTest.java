/*
 * Checks MyCityPicker under Robolectric in a bare Activity. The picker is built with a province,
 * city and district, shown, and confirmed by tapping the view labelled "确定". Its listener must
 * then receive the three names in that order.
 */
package com.elnolin.org.login.cityselect;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The city picker of the sign-up and profile pages (job: complete the profile): it opens on the
 * province, city and district the screen names, and "确定" hands the three names back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCityPickerTest {

    @Test
    public void confirmHandsBackTheChosenProvinceCityAndDistrict() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyCityPicker picker = new MyCityPicker.Builder(activity)
                .province("江苏省").city("南京市").district("玄武区").build();
        // Holder the listener writes into; if onSelected never runs it stays null, and the array
        // comparison fails.
        final String[][] chosen = new String[1][];
        picker.setOnCityItemClickListener(new MyCityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String[] citySelected) {
                chosen[0] = citySelected;
            }
        });

        picker.show();
        // The picker appears as a dialog, so its buttons are searched for in the latest dialog's
        // window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "确定").performClick();

        assertArrayEquals(new String[]{"江苏省", "南京市", "玄武区"}, chosen[0]);
    }

    /**
     * Searches depth-first: returns the view itself if it is a TextView whose text equals the
     * given text exactly, otherwise searches the children in index order and returns the first
     * match, or null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
