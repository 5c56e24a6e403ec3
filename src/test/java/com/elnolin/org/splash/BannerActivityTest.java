/*
 * Checks the launch ad path. LoadActivity.checkBanner leads to BannerActivity carrying the
 * backend's type-21 banner, whose skip button counts down three, two and one seconds and then
 * opens MainActivity and finishes. Pressing skip opens MainActivity at once, and the countdown
 * does not open it a second time. With no type-21 banner, checkBanner goes straight to
 * MainActivity. Time moves with idleFor on the paused main looper instead of sleeping, so each
 * countdown step is exact.
 */
package com.elnolin.org.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.main.MainActivity;
import com.elnolin.org.main.model.BannerModel;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch ad of banner type 21 with its 3-second skip countdown, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(false); }
    @After public void tearDown() { session.stop(); }

    /** What LoadActivity.checkBanner starts next (the code's only way to the ad), or null. */
    private Intent afterCheckBanner() throws InterruptedException {
        // Only create() is run, so checkBanner is called by hand rather than by the activity's
        // later steps.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
        while (shadowOf(load).getNextStartedActivity() != null) ; // the permission request
        load.checkBanner();
        Intent[] next = {null};
        // A one-slot array lets the lambda store the intent it polls for.
        MemberSession.waitFor(() -> (next[0] = shadowOf(load).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void advance(long millis) {
        // Moves the main looper's clock forward by millis and runs each task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void adCountsDownFromThreeSecondsThenOpensMain() throws Exception {
        Intent ad = afterCheckBanner();
        assertEquals(BannerActivity.class.getName(), ad.getComponent().getClassName());
        BannerModel banner = ad.getParcelableExtra("bannerModel");
        // Backend record numbers are Longs, so the type is compared with 21L.
        assertEquals(session.server.records("banners").stream().filter(b -> b.get("type").equals(21L))
                .findFirst().get().get("image"), banner.image);

        BannerActivity shown = Robolectric.buildActivity(BannerActivity.class, ad).setup().get();
        Button skip = shown.findViewById(R.id.exit);
        advance(500);
        // By 500 ms the first tick shows three seconds; each further 1000 ms takes one off.
        assertEquals("跳过3s", skip.getText().toString());
        advance(1000);
        assertEquals("跳过2s", skip.getText().toString());
        advance(1000);
        assertEquals("跳过1s", skip.getText().toString());
        // At 2.5 s nothing has started yet; the next second, 3.5 s in all, opens MainActivity.
        assertNull(shadowOf(shown).getNextStartedActivity());
        advance(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void skipOpensMainOnceAndNoAdGoesStraightToMain() throws Exception {
        Intent ad = afterCheckBanner();
        BannerActivity shown = Robolectric.buildActivity(BannerActivity.class, ad).setup().get();
        advance(500);
        shown.findViewById(R.id.exit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        // Running past the whole countdown starts nothing more, so the skip stopped the timer.
        advance(3000);
        assertNull(shadowOf(shown).getNextStartedActivity());

        // With no type-21 banner left, checkBanner has no ad to show.
        session.server.records("banners").removeIf(b -> b.get("type").equals(21L));
        Intent next = afterCheckBanner();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
