/*
 * Tests receipt scanning under Robolectric. Each test opens the capture screen and fires the
 * preview surface's created callbacks itself. It then feeds the camera a synthetic preview frame
 * holding a QR code and checks the dialog the screen opens. The member record is taken from the
 * server in setUp, and the assertions read that same map after a scan.
 */
package com.elnolin.org.scan;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/** Scanning a receipt's code earns its points (member 1 has 500; receipt B20261201001 gives 258). */
@RunWith(RobolectricTestRunner.class)
public class StopCarMyCaptureActivityTest {
    private MemberSession session;
    private Map<String, Object> member;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        member = session.server.records("members").get(0);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Shows the camera a frame (NV21) holding a QR code of text in its middle. */
    private static void showCode(StopCarMyCaptureActivity screen, String text) throws Exception {
        // Reads the screen's private camera field by reflection, after openScanner has run the
        // surface callbacks.
        Camera camera = ReflectionHelpers.getField(screen, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code takes half of the shorter preview side. For example, a 640 by 480 preview gives
        // side 240, placed at left 200 and top 120.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // An NV21 frame is a full-size luma plane followed by a chroma plane half as large, so it
        // holds width*height*3/2 bytes; 640 by 480 gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Starts from a white frame so only the code's dark modules stand out.
        Arrays.fill(frame, (byte) 255);
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
        // Delivers the frame to the screen's preview callback as if the camera had captured it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static StopCarMyCaptureActivity openScanner() {
        StopCarMyCaptureActivity screen = Robolectric.buildActivity(StopCarMyCaptureActivity.class).setup().get();
        SurfaceView preview = screen.findViewById(R.id.features_capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric's fake holder does not create a surface by itself, so each registered
        // callback is told the surface was created, as a real holder would do.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        return screen;
    }

    @Test
    public void scannedReceiptEarnsItsPoints() throws Exception {
        StopCarMyCaptureActivity screen = openScanner();
        showCode(screen, "B20261201001");
        // The scan result arrives asynchronously, so the test waits for a dialog whose list
        // already has an adapter.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_scan_listview)).getAdapter() != null);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.item_scan_listview);
        assertEquals(3, rows.getAdapter().getCount());
        // The stored points are a String, so the total is compared as text.
        assertEquals("758", member.get("cmpoint"));
        ShadowDialog.getLatestDialog().findViewById(R.id.item_scan_sure).performClick();
        assertEquals(true, screen.isFinishing());
    }

    /** A receipt the mall doesn't know earns nothing and its dialog lists nothing; back scans again. */
    @Test
    public void unknownReceiptEarnsNothingAndBackScansAgain() throws Exception {
        StopCarMyCaptureActivity screen = openScanner();
        showCode(screen, "X0000");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog unknown = ShadowDialog.getLatestDialog();
        // The back button dismisses the result and lets the screen take the next frame.
        unknown.findViewById(R.id.item_scan_back).performClick();
        showCode(screen, "B20261201001");
        // Waiting for a dialog other than the first one, with its list filled, shows that the
        // second scan was handled.
        waitFor(() -> ShadowDialog.getLatestDialog() != unknown
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_scan_listview)).getAdapter() != null);
        // The total equals that of one good scan, so the unknown receipt added nothing.
        assertEquals("758", member.get("cmpoint"));
        // The unknown receipt's dialog never received a list adapter.
        assertNull(((ListView) unknown.findViewById(R.id.item_scan_listview)).getAdapter());
    }
}
