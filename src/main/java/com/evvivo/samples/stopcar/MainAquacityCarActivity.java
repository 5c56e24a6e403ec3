/*
 * Drives the car-finding screen. initDefaultData reads the car and plates from the launching
 * intent, and initView builds the text once. getData starts CarBeaconService, and each
 * "car_beacon" broadcast replaces the beacon list and rebuilds the text. onDestroy stops the
 * service, so it runs only while the screen is open. Subclasses change the plate line through
 * plates().
 */
package com.evvivo.samples.stopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.evvivo.samples.db.iBeacon;
import com.evvivo.samples.stopcar.service.CarBeaconService;

import java.util.ArrayList;

/**
 * Finding one's car in the car park. Shows the plate and place it is handed (extras "plateNo_1",
 * "plateNo2", "arCarModel", "angel") and the nearest beacons that CarBeaconService reports while
 * the screen is open ("car_beacon").
 */
public class MainAquacityCarActivity extends BaseActivity {

    protected int angel;
    protected String plateNo1;
    protected String plateNo2;
    protected ArCarModel arCarModel;
    protected boolean isTest;
    /**
     * Starts empty rather than null, so show() can run before the first broadcast and print the
     * searching message.
     */
    protected ArrayList<iBeacon> beacons = new ArrayList<>();
    TextView text;

    @Override
    public void initDefaultData(Intent intent) {
        // Falls back to 24 when the caller passes no "angel" extra; the value is only printed as
        // the azimuth line.
        angel = intent.getIntExtra("angel", 24);
        plateNo1 = intent.getStringExtra("plateNo_1");
        plateNo2 = intent.getStringExtra("plateNo2");
        arCarModel = intent.getParcelableExtra("arCarModel");
        isTest = intent.getBooleanExtra("isTest", false);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.features_screen);
    }

    protected String getScreenTitle() {
        return "寻车";
    }

    @Override
    public void initView() {
        initTitleView();
        titleLayout.setDefault(getScreenTitle());
        text = (TextView) findViewById(R.id.features_screen_text);
        // text must be found before this call, because show() writes into it; at this point
        // beacons is still empty.
        show();
    }

    @Override
    public void getData() {
        startService(new Intent(this, CarBeaconService.class));
    }

    @Override
    public void registerReceivers() {
        addReceivers("car_beacon", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                ArrayList<iBeacon> list = intent.getParcelableArrayListExtra("car_list");
                // A broadcast without "car_list" clears the list rather than keeping the old
                // beacons, so the screen goes back to the searching message.
                beacons = list == null ? new ArrayList<iBeacon>() : list;
                show();
            }
        });
    }

    /** The plates of the cars looked for. */
    protected String plates() {
        return "车牌：" + (plateNo1 == null ? "" : plateNo1);
    }

    protected void show() {
        StringBuilder sb = new StringBuilder(plates());
        if (arCarModel != null) {
            // A model with no place code still gets an empty place line, while a null floor drops
            // the floor line entirely.
            sb.append("\n车位：").append(arCarModel.getParkPlaceCode() == null ? "" : arCarModel.getParkPlaceCode());
            if (arCarModel.getFloor() != null) {
                sb.append("\n楼层：").append(arCarModel.getFloor());
            }
        }
        sb.append("\n方位角：").append(angel).append("°");
        if (beacons.isEmpty()) {
            sb.append("\n\n正在搜索附近的信标…");
        } else {
            sb.append("\n\n附近信标：");
            for (iBeacon beacon : beacons) {
                // Each beacon shows its minor id and signal strength, in the order the broadcast
                // sent them; minor 12 at rssi -67 gives "12  -67 dBm".
                sb.append("\n").append(beacon.minor).append("  ").append(beacon.rssi).append(" dBm");
            }
        }
        text.setText(sb.toString());
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, CarBeaconService.class));
        super.onDestroy();
    }
}
