/*
 * A payment screen for an online parking booking: the user picks one of two payment option rows,
 * then taps the pay button to post the booking's order number, member id and amount to the
 * booking-pay endpoint. initDefaultData fills carnum, RestSpace, userInfo and reservationsModel
 * from the launching intent and the stored user, and onlineBookPay and its success callback read
 * those fields, so they must be filled before the button is tapped. On a successful reply it opens
 * ReservationsCarparkSecondActivity with the same three extras it received and closes itself.
 */
package com.elnolin.org.park.reservations;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.park.reservations.model.ReservationsDetailModel;
import com.elnolin.org.park.reservations.model.ReservationsModel;

import java.util.ArrayList;

public class ReservationsPayActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout reservations_money_zfb;
    public LinearLayout reservations_money_wx;
    TextView gold_paymoney_button;
    /**
     * Set only by onClick when one of the two option rows is tapped; it starts at 0, the first
     * row.
     */
    public int typ = 0; //0:支付宝  1:微信
    String carnum;
    String RestSpace;

    ReservationsModel reservationsModel;
    public Boolean isfirst = true;
    UserInfo userInfo;
    /**
     * Reused across taps and cleared at the start of each onlineBookPay, so each request carries
     * exactly one detail entry.
     */
    public ArrayList<ReservationsDetailModel> payDetailRequest = new ArrayList<>();


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_reservationspay);
    }

    @Override
    public void initView() {
        initTitleView(0, null);
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        titleLayout.setDefault("立即预约");

        reservations_money_zfb = (LinearLayout) findViewById(R.id.reservations_money_zfb);
        reservations_money_wx = (LinearLayout) findViewById(R.id.reservations_money_wx);
        gold_paymoney_button = (TextView) findViewById(R.id.gold_paymoney_button);

        // The activity handles clicks for all three views itself, and onClick tells them apart by
        // view id.
        reservations_money_zfb.setOnClickListener(this);
        reservations_money_wx.setOnClickListener(this);
        gold_paymoney_button.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void initDefaultData(Intent defaultData) {
        // CarNum and RestSpace are kept only so they can be forwarded unchanged to the next screen
        // after payment.
        carnum = defaultData.getStringExtra("CarNum");
        RestSpace = defaultData.getStringExtra("RestSpace");
        // Supplies the memberId sent with the payment request.
        userInfo = commomUtil.getUserInfo();
        // getParcelableExtra returns null when the extra is absent, and onlineBookPay reads
        // orderNo and amount from this object.
        reservationsModel = defaultData.getParcelableExtra("reservationsModel");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reservations_money_zfb:
                // Highlights the chosen row and resets the other one, so only one row ever shows
                // the "on" background.
                reservations_money_zfb.setBackgroundResource(R.mipmap.item_givecoupon_on);
                reservations_money_wx.setBackgroundResource(R.mipmap.item_givecoupon_off);
                typ = 0;
                break;
            case R.id.reservations_money_wx:
                reservations_money_zfb.setBackgroundResource(R.mipmap.item_givecoupon_off);
                reservations_money_wx.setBackgroundResource(R.mipmap.item_givecoupon_on);
                typ = 1;
                break;
            case R.id.gold_paymoney_button:
                onlineBookPay();
                break;
            default:
                break;
        }
    }

    public void onlineBookPay() {

        // Without this clear, a second tap would send the earlier detail entry plus a new one.
        payDetailRequest.clear();

        // A single detail with payType 1 covers the full amount; for example, an amount of 500
        // gives payDetail [{payType 1, amount 500}] and totalAmount 500, so the detail sum matches
        // the total.
        ReservationsDetailModel payDetail = new ReservationsDetailModel(1,reservationsModel.getAmount());

        payDetailRequest.add(payDetail);

        new HttpUtils().setUrl("https://api.parking.example/parkapi/park/onlineBookPay").setParams("parkingOrderNo", reservationsModel.getOrderNo(), "memberId", userInfo.getId(), "totalAmount", reservationsModel.getAmount(), "payDetail", payDetailRequest).setMode(HttpUtils.Mode.Object)
                .setClass(ReservationsModel.class).post(new HttpHandler() {
            @Override
            public void hasError() {
            }

            @Override
            public void hasNoData() {
            }

            // The reply message is not read; the next screen gets the locally held
            // reservationsModel, not the server response.
            @Override
            public void dealMessage(Message message) {
                showToast("预约车位成功！");
                Intent intent = new Intent();
                intent.setClass(ReservationsPayActivity.this, ReservationsCarparkSecondActivity.class);
                intent.putExtra("CarNum", carnum);
                intent.putExtra("RestSpace", RestSpace);
                intent.putExtra("reservationsModel", reservationsModel);
                startActivity(intent);
                // Finishing here keeps Back on the next screen from returning to this payment
                // form.
                ReservationsPayActivity.this.finish();

            }
        });

    }
}
