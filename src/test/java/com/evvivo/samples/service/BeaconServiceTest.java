package com.evvivo.samples.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evvivo.samples.db.iBeacon;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The mall's beacon scan (Robolectric's Bluetooth) and what it reports under "beacon". */
@RunWith(RobolectricTestRunner.class)
public class BeaconServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The mall's beacons (major 10001) heard above -88 dBm, once a minor a round, strongest five, blended with the last round. */
    @Test
    public void reportsTheStrongestMallBeaconsOnceARound() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ServiceController<BeaconService> service = Robolectric.buildService(BeaconService.class).create().startCommand(0, 1);
        BluetoothAdapter.LeScanCallback scan = scanOnceOn();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

        scan.onLeScan(device, -70, advert(10001, 1)); // the first one goes out at once
        assertEquals(1, reports().size());

        scan.onLeScan(device, -60, advert(10001, 1));
        scan.onLeScan(device, -90, advert(10001, 2)); // too weak
        scan.onLeScan(device, -50, advert(10002, 3)); // not the mall's
        int[] rssi = {-80, -75, -72, -65, -85};
        for (int i = 0; i < rssi.length; i++) scan.onLeScan(device, rssi[i], advert(10001, 4 + i));
        scan.onLeScan(device, -55, advert(10001, 4)); // minor 4 already heard this round
        assertEquals(1, reports().size()); // the rest wait for the round's end
        Thread.sleep(1600);
        scan.onLeScan(device, -77, advert(10001, 9));
        // sorted on this round's readings, then minor 1 blended with the last round: -60 * 0.4 + -70 * 0.6
        assertEquals("[1 -66, 7 -65, 6 -72, 5 -75, 9 -77]", heard(2));
        scan.onLeScan(device, -70, advert(10001, 9));
        Thread.sleep(1600);
        scan.onLeScan(device, -70, advert(10001, 9)); // only a beacon already heard this round
        assertEquals(3, reports().size());

        service.destroy();
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    /**
     * The service switches Bluetooth on; the scan starts when the adapter reports that it is on (a
     * scan started before that fails on a phone); the one scan callback.
     */
    public static BluetoothAdapter.LeScanCallback scanOnceOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertTrue(adapter.isEnabled());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(adapter).getSingleLeScanCallback();
    }

    private List<Intent> reports() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> out = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("beacon".equals(intent.getAction())) out.add(intent);
        }
        return out;
    }

    /** Report n as "minor rssi" pairs. */
    private String heard(int n) {
        List<Intent> sent = reports();
        assertEquals(n, sent.size());
        List<String> out = new ArrayList<>();
        ArrayList<iBeacon> list = sent.get(n - 1).getParcelableArrayListExtra("book_list");
        for (iBeacon b : list) out.add(b.minor + " " + b.rssi);
        return out.toString();
    }

    /** A 62-byte iBeacon advertisement. */
    public static byte[] advert(int major, int minor) {
        byte[] ad = new byte[62];
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, ad, 0, head.length);
        ad[25] = (byte) (major >> 8);
        ad[26] = (byte) major;
        ad[27] = (byte) (minor >> 8);
        ad[28] = (byte) minor;
        ad[29] = (byte) -59;
        return ad;
    }
}
