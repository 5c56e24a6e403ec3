/*
 * Checks that the coupon screen's pager has three pages, that the third page is titled 已过期, and
 * that moving the pager to that page also selects the third tab in MyCommonTabLayout.
 */
package com.elnolin.org.park.parkcoupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.tablayout.MyCommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The coupon screen's three tabs (pending, paid, expired) and pages move together. */
@RunWith(RobolectricTestRunner.class)
public class ParkCouponActivityTest {

    @Test
    public void tabsAndPagesMoveTogether() {
        ParkCouponActivity screen = Robolectric.buildActivity(ParkCouponActivity.class, new Intent()).setup().get();
        ViewPager pager = screen.findViewById(R.id.features_tabs_pager);
        MyCommonTabLayout tabs = screen.findViewById(R.id.features_tabs_title);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("已过期", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(2);
        // The tab layout follows the pager through posted work, so the main looper is run before
        // the tab index is read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, tabs.getCurrentTab());
    }
}
