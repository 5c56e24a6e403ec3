package com.evvivo.samples.stopcar.service;

import static com.evvivo.samples.service.BeaconServiceTest.advert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evvivo.samples.service.BeaconServiceTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The car park's beacon scan (Robolectric's Bluetooth) and what it reports under "car_beacon". */
@RunWith(RobolectricTestRunner.class)
public class CarBeaconServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A round of about 1.5 s is reported even when only beacons already heard in it stay in range. */
    @Test
    public void reportsEachRoundWhileTheSameBeaconsStayInRange() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ServiceController<CarBeaconService> service = Robolectric.buildService(CarBeaconService.class).create().startCommand(0, 1);
        BluetoothAdapter.LeScanCallback scan = BeaconServiceTest.scanOnceOn();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

        scan.onLeScan(device, -70, advert(10001, 1)); // the first one goes out at once
        scan.onLeScan(device, -60, advert(10001, 2));
        Thread.sleep(1600);
        scan.onLeScan(device, -65, advert(10001, 2)); // minor 2 already heard this round
        List<Intent> sent = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("car_beacon".equals(intent.getAction())) sent.add(intent);
        }
        assertEquals(2, sent.size());
        service.destroy();
    }
}
