package com.evvivo.samples.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnolin.org.R;
import com.elnolin.org.shop.ShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 62: a shop link in the AR web page opens that shop's page; other links do nothing. */
@RunWith(RobolectricTestRunner.class)
public class ARWebActivityTest {

    @Test
    public void aShopLinkOpensTheShop() {
        Intent start = new Intent().putExtra("title", "AR").putExtra("url", "http://www.shop-link.example/ar.html");
        ARWebActivity screen = Robolectric.buildActivity(ARWebActivity.class, start).setup().get();
        WebView web = screen.findViewById(R.id.web);
        assertEquals("http://www.shop-link.example/ar.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.shop-link.example?linkType=10&storeId=42"));
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("42", shop.getStringExtra("shopId"));

        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.shop-link.example/?linkType=3&id=7"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
