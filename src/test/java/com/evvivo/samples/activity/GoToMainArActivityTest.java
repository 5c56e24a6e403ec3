/*
 * Tests how GoToMainArActivity gates entry on BLE, on the camera and Bluetooth permissions, and on
 * downloaded resources. It also tests how DBCaseManager reads the beacon map. WKZipService's
 * static dbOk and imageOk flags outlive a test, so setUp and tearDown clear them. The first test
 * publishes a zipped map database and a zipped image set as AR versions 2 and 3 on the stub
 * backend. It then runs the download that the entry starts and enters again. The helpers build the
 * SQLite map, zip it, upload it and point a version at it.
 */
package com.evvivo.samples.activity;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import com.elnolin.org.MemberSession;
import com.evvivo.samples.service.WKZipService;
import com.evvivo.samples.test.DBCaseManager;
import com.evvivo.samples.test.model.AreaModel;
import com.evvivo.samples.test.model.BeaconModel;
import com.evvivo.samples.test.model.StoreModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The indoor AR entry checks Bluetooth, the camera and Bluetooth permissions and the downloaded
 * map resources; the beacon map (DBCaseManager) is read from the downloaded database.
 */
@RunWith(RobolectricTestRunner.class)
public class GoToMainArActivityTest {

    /**
     * The order follows the entry's request, camera first, and matches the order of the results
     * passed to answer.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
    private MemberSession session;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        // These flags are static on the service's companion and stay set from an earlier test
        // unless cleared.
        WKZipService.Companion.setDbOk(false);
        WKZipService.Companion.setImageOk(false);
        // BLE is on by default; the no-BLE test turns it off for its first entry.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @After
    public void tearDown() {
        WKZipService.Companion.setDbOk(false);
        WKZipService.Companion.setImageOk(false);
        session.stop();
    }

    @Test
    public void theEntryFetchesTheMapFirstThenLetsTheMemberIn() throws Exception {
        // The map is written to a temp file, zipped as tangdao.db, uploaded, and its URL is stored
        // on version 2.
        version(2, upload("tangdaodb.zip", zip("tangdao.db", Files.readAllBytes(mapDb(File.createTempFile("map", ".db")).toPath()))));
        // The image zip only has to exist; its three bytes are arbitrary.
        version(3, upload("tangdaologo.zip", zip("1.png", new byte[]{1, 2, 3})));
        Intent entry = new Intent(app, GoToMainArActivity.class); // as the home page's banner (linkType 100) starts it
        Thread.sleep(1100); // CommomUtil drops a toast less than 1 s after the last one

        GoToMainArActivity screen = Robolectric.buildActivity(GoToMainArActivity.class, entry).setup().get();
        // Bluetooth is on after the screen is set up.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        grant(screen);
        // With neither resource ready, the entry closes with a toast and starts the download, as
        // the next lines check.
        assertTrue(screen.isFinishing());
        assertEquals("正在下载必要的资源文件,请稍后再试", ShadowToast.getTextOfLatestToast());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(WKZipService.class.getName(), download.getComponent().getClassName());
        // Passes flags 0 and start id 1 to onStartCommand; the download then runs until both flags
        // are set.
        Robolectric.buildService(WKZipService.class, download).create().startCommand(0, 1);
        waitFor(() -> WKZipService.Companion.isDbOk() && WKZipService.Companion.isImageOk());
        assertTrue(WKZipService.Companion.isDbOk() && WKZipService.Companion.isImageOk());

        int toasts = ShadowToast.shownToastCount();
        // Permissions were granted to the app earlier, so this entry goes straight to the resource
        // check.
        GoToMainArActivity again = Robolectric.buildActivity(GoToMainArActivity.class, entry).setup().get();
        assertTrue(again.isFinishing());
        // With both flags set, the entry closes without a new toast or a download.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedService());

        // Minor 7 is the one beacon in mapDb, on floor F1 of building 1, whose name comes from
        // td_build.
        BeaconModel here = new DBCaseManager(app).queryLocation(7);
        assertEquals("F1", here.floorName);
        assertEquals("A座", here.buildName);
    }

    /** No BLE: the entry closes with the reason; a refused permission is asked for again. */
    @Test
    public void aPhoneWithoutBleOrARefusedPermissionGoesNoFurther() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        Thread.sleep(1100);
        GoToMainArActivity noBle = Robolectric.buildActivity(GoToMainArActivity.class, new Intent()).setup().get();
        assertTrue(noBle.isFinishing());
        assertEquals("设备不支持BLE", ShadowToast.getTextOfLatestToast());
        // Without BLE, no permission is ever requested.
        assertNull(shadowOf(noBle).getLastRequestedPermission());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        GoToMainArActivity screen = Robolectric.buildActivity(GoToMainArActivity.class, new Intent()).setup().get();
        // Only the camera is refused; the other two permissions are granted.
        ShadowActivity.PermissionsRequest asked = answer(screen, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(MemberSession.find(why.getWindow().getDecorView(), "如果您不授予相机、蓝牙权限程序将无法正常为您服务\n\n请前往 [设置] > [权限] 打开相关的权限"));
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the button click posted, so the new request exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(screen).getLastRequestedPermission();
        // A new request object shows the entry asked again rather than keeping the old request.
        assertTrue(again != asked);
        assertEquals(Manifest.permission.CAMERA, again.requestedPermissions[0]);
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The beacon map: stores of one building floor nearest first with bearing and distance; areas other than the given one. */
    @Test
    public void theMapFindsTheNearestStoresAndTheOtherAreas() throws Exception {
        // The database goes straight to the path the service downloads to. The old file is deleted
        // first, because mapDb's create table statements would fail on existing tables.
        File db = new File(WKZipService.Companion.getZipBookDbFile());
        db.getParentFile().mkdirs();
        db.delete();
        mapDb(db);
        DBCaseManager map = new DBCaseManager(app);

        // Floor 1 of building 1 holds three stores; with the trailing 2, only the two nearest come
        // back.
        List<StoreModel> stores = map.queryStoreByLocation(1, 1, 1, 0, 0, 2);
        assertEquals(2, stores.size());
        assertEquals("近店", stores.get(0).storeName);
        // 近店 at (0,1000) is 1000 units from the origin, shown as "1.0".
        assertEquals("1.0", stores.get(0).dis);
        // A store straight along the y axis has bearing 0.
        assertEquals(0, stores.get(0).rato);
        assertEquals("远店", stores.get(1).storeName);
        assertEquals(90, stores.get(1).rato); // due right, as the bearing of a point just off that line
        List<StoreModel> upstairs = map.queryStoreByLocation(1, 1, 2, 0, 0);
        assertEquals(1, upstairs.size());
        assertEquals("楼上店", upstairs.get(0).storeName);

        // All four stores are in area 1, so the one area other than 2 reports a count of 4, the
        // store upstairs included.
        List<AreaModel> areas = map.queryArea(2);
        assertEquals(1, areas.size());
        assertEquals("美食区", areas.get(0).areaName);
        assertEquals(4, areas.get(0).storeCount);
        // No beacon has minor 99, so the lookup gives null rather than an empty model.
        assertNull(map.queryLocation(99));
        map.close();
    }

    /** The member grants every permission the entry asks for. */
    private void grant(GoToMainArActivity screen) {
        // Grants at the app level, then answers the pending request with 0, the value of
        // PERMISSION_GRANTED, for each of the three permissions.
        shadowOf(app).grantPermissions(PERMISSIONS);
        answer(screen, 0, 0, 0);
    }

    /** Answers the screen's pending permission request as the system does; the request. */
    private static ShadowActivity.PermissionsRequest answer(GoToMainArActivity screen, int... results) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Fails if the screen never asked for permissions.
        assertNotNull(asked);
        // The results are matched to requestedPermissions by position, so their count and order
        // must follow the request.
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Sends the result through the key the framework uses for permission requests, so the
        // activity's permission callback receives it.
        shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, data);
        return asked;
    }

    /** A beacon map as the downloaded tangdao.db holds it: buildings, areas, stores and beacons. */
    private static File mapDb(File file) {
        // The columns match what DBCaseManager reads. Only the inserted columns carry values; the
        // rest stay null.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table td_build (id integer, build_name text)");
        db.execSQL("create table td_area (area_id integer, area_name text, x real, y real, area_desc1 text, area_desc2 text, area_desc3 text)");
        db.execSQL("create table td_store (id integer, store_id integer, store_name text, floor_num integer, floor_name text, phone text, store_desc1 text,"
                + " store_desc2 text, store_desc3 text, x real, y real, logo text, background text, area_id integer, area_name text, place text, build_id integer)");
        db.execSQL("create table td_beacon (id integer, major integer, minor integer, floor_num integer, floor_name text, area_id integer, area_name text,"
                + " build_id integer, x real, y real, p_x real, p_y real, logo text)");
        db.execSQL("insert into td_build values (1, 'A座')");
        db.execSQL("insert into td_area values (1, '美食区', 0, 0, '', '', ''), (2, '服饰区', 5000, 0, '', '', '')");
        // Coordinates are chosen so distances from (0,0) are easy to check: 近店 at 1000, 远店 at 3000
        // due right, 最远店 far off, and 楼上店 on floor 2.
        db.execSQL("insert into td_store (id, store_id, store_name, floor_num, floor_name, x, y, area_id, build_id) values"
                + " (1, 11, '远店', 1, 'F1', 3000, 0, 1, 1), (2, 12, '近店', 1, 'F1', 0, 1000, 1, 1), (3, 13, '楼上店', 2, 'F2', 0, 10, 1, 1),"
                + " (4, 14, '最远店', 1, 'F1', 9000, 9000, 1, 1)");
        db.execSQL("insert into td_beacon (id, major, minor, floor_num, floor_name, area_id, area_name, build_id, x, y) values"
                + " (1, 10001, 7, 1, 'F1', 1, '美食区', 1, 100, 200)");
        // Closed so the file is complete before it is read or zipped.
        db.close();
        return file;
    }

    private static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources writes the zip's end records, which must happen
        // before toByteArray.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
        }
        return bytes.toByteArray();
    }

    /** Stores the file on the backend; its URL. */
    private String upload(String name, byte[] body) throws Exception {
        // Posts the raw bytes to the stub server's upload endpoint under the given file name.
        HttpURLConnection conn = (HttpURLConnection) new URL(session.server.url() + "/stub/upload?name=" + name).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        // The response's data field holds the URL at which the server serves the file.
        return new JSONObject(new String(conn.getInputStream().readAllBytes(), "UTF-8")).getString("data");
    }

    /** Points the AR resource version id at url. */
    private void version(int id, String url) {
        for (Map<String, Object> v : session.server.records("arVersions")) {
            // Matches an id stored as an Integer or as a Double, as parsed JSON numbers are. Every
            // matching record is updated; if none matches, nothing changes.
            if (String.valueOf(id).equals(String.valueOf(v.get("id"))) || Double.valueOf(id).equals(v.get("id"))) v.put("url", url);
        }
    }
}
