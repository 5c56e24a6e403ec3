/*
 * Builds ReserveSelectActivity with no session or backend and checks its carousel: three pages,
 * the middle page current, and each of the three pictures shown once.
 */
package com.elnolin.org.reserve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.elnolin.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reservation carousel shows its three pictures, centred on the middle one. */
@RunWith(RobolectricTestRunner.class)
public class ReserveSelectActivityTest {

    @Test
    public void showsThreePicturesCentred() {
        Activity activity = Robolectric.buildActivity(ReserveSelectActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.reserve_select_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // All three pages are children at once because, from page 1, a ViewPager with its usual
        // offscreen limit of one keeps both neighbours attached.
        assertEquals(3, pager.getChildCount());
        java.util.Set<Integer> shown = new java.util.HashSet<>();
        // Collects the resource each page's drawable was made from. The set ignores order, so only
        // which pictures appear is checked, and a repeated picture would shrink the set and fail
        // the test.
        for (int i = 0; i < 3; i++) shown.add(shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(R.mipmap.reserve_select1, R.mipmap.reserve_select2, R.mipmap.reserve_select3)), shown);
    }
}
