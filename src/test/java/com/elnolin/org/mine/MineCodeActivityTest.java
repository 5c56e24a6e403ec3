/*
 * Opens the member code screen with a session that has the flag on and waits until both image
 * views hold bitmaps. It then decodes each image with MemberSession.read and compares the text
 * with the member's card code and barcode number.
 */
package com.elnolin.org.mine;

import static com.elnolin.org.MemberSession.read;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My membership QR code and barcode, drawn from the stored user's code images. */
@RunWith(RobolectricTestRunner.class)
public class MineCodeActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void showsTheMembersQrCodeAndBarcode() throws Exception {
        MineCodeActivity code = Robolectric.buildActivity(MineCodeActivity.class, new Intent()).setup().visible().get();
        ImageView qr = code.findViewById(R.id.mine_code_qr_code);
        ImageView bar = code.findViewById(R.id.mine_code_bar_code);
        // The images are not drawn when setup returns; the decode runs only once each drawable is
        // a BitmapDrawable.
        MemberSession.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && bar.getDrawable() instanceof BitmapDrawable);
        // The QR code must decode to the same card code the card fragment test shows.
        assertEquals("M00000001", read(qr));
        assertEquals("6900000000011", read(bar));
    }
}
