/*
 * Builds an Xbanner at 480 by 200 pixels in a bare Activity. It gets three string models, an
 * adapter that marks each page view with its model and records "position:model", and a click
 * listener that records positions. After the looper idles, the test takes the ViewPager as the
 * banner's first child and moves to the last page without animation. It then finds the page whose
 * description is c and clicks it. The click must report position 2 exactly once, and the adapter
 * must have bound c at position 2.
 */
package com.elnolin.org.main.myxbanner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home page banner (job: browse the home page, open what a banner links to): one page per
 * model, each handed to the adapter, and a tap reports the page's position.
 */
@RunWith(RobolectricTestRunner.class)
public class XbannerTest {

    @Test
    public void pagesAreBoundToTheirModelsAndTapsReportThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Xbanner banner = new Xbanner(activity);
        activity.setContentView(banner, new FrameLayout.LayoutParams(480, 200));
        final List<String> bound = new ArrayList<>();
        final List<Integer> clicked = new ArrayList<>();

        banner.setData(Arrays.asList("a", "b", "c"), null);
        banner.setmAdapter(new Xbanner.XBannerAdapter() {
            @Override
            public void loadBanner(Xbanner b, Object model, View view, int position) {
                ((ImageView) view).setContentDescription((String) model);
                bound.add(position + ":" + model);
            }
        });
        banner.setOnItemClickListener(new Xbanner.OnItemClickListener() {
            @Override
            public void onItemClick(Xbanner b, int position) {
                clicked.add(position);
            }
        });
        ShadowLooper.idleMainLooper();

        // Relies on the ViewPager being the banner's first child.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Passing false skips the scroll animation, so the page is in place after one idle.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("c".equals(pager.getChildAt(i).getContentDescription())) page = pager.getChildAt(i);
        }
        // If no child has the description c, page is still null and this throws
        // NullPointerException.
        page.performClick();

        // Exactly one click, at position 2, is expected.
        assertEquals(Arrays.asList(2), clicked);
        assertEquals(true, bound.contains("2:c"));
    }
}
