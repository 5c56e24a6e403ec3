/*
 * Tests how ARWebActivity, opened without a logged-in member, handles links. It is started with
 * title and url extras, and the WebViewClient is taken from its WebView's shadow. Three links are
 * then passed to shouldOverrideUrlLoading. A linkType=10 link to a known store opens
 * ShopDetailActivity with that store's ShopInfo. The same link to an unknown store shows a failure
 * toast. Any other link type is left to the WebView.
 */
package com.evvivo.samples.activity;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.shop.ShopDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;

/** A shop link in the AR web page opens that shop's page; an unknown shop or other links do not. */
@RunWith(RobolectricTestRunner.class)
public class ARWebActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(false); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void aShopLinkOpensTheShop() throws Exception {
        Intent start = new Intent().putExtra("title", "AR").putExtra("url", "http://www.shop-link.example/ar.html");
        ARWebActivity screen = Robolectric.buildActivity(ARWebActivity.class, start).setup().get();
        WebView web = screen.findViewById(R.id.web);
        // The page loads the url extra unchanged.
        assertEquals("http://www.shop-link.example/ar.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Returning true means the app takes the link over. Store 2 on the stub server is 城市衣橱, as
        // the next lines check.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.shop-link.example?linkType=10&storeId=2"));
        Intent[] shop = new Intent[1];
        // The one-element array lets the lambda hand the started intent out of the wait.
        waitFor(() -> (shop[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ShopDetailActivity.class.getName(), shop[0].getComponent().getClassName());
        assertEquals("城市衣橱", ((ShopInfo) shop[0].getSerializableExtra("shopInfo")).getStoreName());
        // Building the detail screen from this intent checks that the ShopInfo extra is enough to
        // open it.
        Robolectric.buildActivity(ShopDetailActivity.class, shop[0]).setup(); // the detail reads what it was given

        Thread.sleep(1100); // the app shows at most one toast a second
        // Store 99 is not on the server, yet the link is still taken over; only a toast follows.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.shop-link.example/?linkType=10&storeId=99"));
        waitFor(() -> "商户信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("商户信息获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.shop-link.example/?linkType=3&id=7")); // the page itself follows other links
        // Neither the unknown store nor the other link starts any activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
