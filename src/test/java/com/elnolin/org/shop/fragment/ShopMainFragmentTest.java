package com.elnolin.org.shop.fragment;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.elnolin.org.EmptyActivity;
import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop category tabs. MainActivity makes the fragment but never shows it, so the test shows it in a
 * plain screen of the app. Its labels are built but placed in no view (see the report), so they are clicked from
 * the fragment's own list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMainFragmentTest {
    private MemberSession session;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private ShopMainFragment show() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        ShopMainFragment fragment = new ShopMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.coupon_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        return fragment;
    }

    @Test
    public void oneLabelAndPagePerShopCategory() throws Exception {
        ShopMainFragment fragment = show();
        assertNotNull(MemberSession.find(fragment.getView(), "发现"));
        ViewPager pager = fragment.getView().findViewById(R.id.coupon_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("餐饮 服饰 亲子", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
        assertEquals(0, pager.getCurrentItem());

        MemberSession.find(fragment.getView(), "亲子").performClick(); // the labels show above the pages
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3", fragment.selectType);
    }

    @Test
    public void withoutTheServerTheLastCategoriesAreShown() throws Exception {
        show();
        session.server.stop(); // mall.backend still names it: nobody answers
        ShopMainFragment again = show();
        ViewPager pager = again.getView().findViewById(R.id.coupon_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("服饰", pager.getAdapter().getPageTitle(1));
    }
}
