/*
 * Lets a member enter a plate number slot by slot, bind it to their account, reserve a parking
 * space and move on to payment. On start it fires two requests side by side. getCarNum loads the
 * member's bound cars into the grid. getParkSpace shows the free-space count and, on success,
 * chains queryBookHis, which opens the second screen when a booking from today has not yet passed
 * its overdue time. Pressing the confirm button runs bindCarNum, then servationsCarPlace, then
 * ReservationsPayActivity. Several fields are shared across these callbacks: parkSpaceModel,
 * reservationsModel, the loading dialog and popWindow.
 */
package com.elnolin.org.park.reservations;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.base.util.XLogUtil;
import com.elnolin.org.park.dialog.CarNumberChooseWindow;
import com.elnolin.org.park.model.AddcarModel;
import com.elnolin.org.park.model.ParkSpaceModel;
import com.elnolin.org.park.reservations.model.ReservationsModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReservationsCarparkFirstActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout reservations_lunear;
    public TextView reservations_first_carplace;

    public TextView reservations_text_1;
    public TextView reservations_text_2;
    public TextView reservations_text_3;
    public TextView reservations_text_4;
    public TextView reservations_text_5;
    public TextView reservations_text_6;
    public TextView reservations_text_7;
    public TextView reservations_text_8;
    public TextView reservations_first_button;

    public CarNumberChooseWindow popWindow;

    /**
     * The eight plate slots, in the order reservations_text_1 to reservations_text_8. A slot's
     * index here is the tag passed to getOnClick, and the same list is handed to every
     * CarNumberChooseWindow.
     */
    public ArrayList<TextView> listTextView = new ArrayList<>();
    public GridView reservations_listview;
    public UserInfo userInfo;
    ReservationsModel reservationsModel;
    ArrayList<String> list = new ArrayList<String>() {
        {
            add("str01");
            add("str02");
        }
    };
    /**
     * Holds one entry per plate slot, in listTextView order, and is passed unchanged to each
     * CarNumberChooseWindow that is built, so a rebuilt popup starts from these same positions.
     */
    public List<Integer> defaultPosition = Arrays.asList(26, 0, -1, -1, -1, -1, -1, -1);
    /**
     * Marks the selected slot. Its bounds are set in initDefaultData because setCompoundDrawables
     * draws nothing for a drawable without bounds.
     */
    public Drawable supportDrawable1;

    public ReservationsAdapter addcarAdapter;
    List<AddcarModel> model = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_reservationsfirst);
    }

    @Override
    public void initView() {
        initTitleView(0, null);
        titleLayout.setDefault("预约停车");
        titleLayout.initRightButton1("规则", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        StatusBarCompat.compatByColorId(this, R.color.title_bg);

        reservations_text_1 = (TextView) findViewById(R.id.reservations_text_1);
        reservations_text_2 = (TextView) findViewById(R.id.reservations_text_2);
        reservations_text_3 = (TextView) findViewById(R.id.reservations_text_3);
        reservations_text_4 = (TextView) findViewById(R.id.reservations_text_4);
        reservations_text_5 = (TextView) findViewById(R.id.reservations_text_5);
        reservations_text_6 = (TextView) findViewById(R.id.reservations_text_6);
        reservations_text_7 = (TextView) findViewById(R.id.reservations_text_7);
        reservations_text_8 = (TextView) findViewById(R.id.reservations_text_8);
        reservations_lunear = (LinearLayout) findViewById(R.id.reservations_lunear);
        reservations_first_carplace = (TextView) findViewById(R.id.reservations_first_carplace);
        reservations_first_button = (TextView) findViewById(R.id.reservations_first_button);
        reservations_listview = (GridView) findViewById(R.id.reservations_listview);


        reservations_first_button.setOnClickListener(this);



        listTextView.add(reservations_text_1);
        listTextView.add(reservations_text_2);
        listTextView.add(reservations_text_3);
        listTextView.add(reservations_text_4);
        listTextView.add(reservations_text_5);
        listTextView.add(reservations_text_6);
        listTextView.add(reservations_text_7);
        listTextView.add(reservations_text_8);

        // Built only after listTextView is filled, because the window receives the list itself.
        // getCarNum replaces this instance on every successful load.
        popWindow = new CarNumberChooseWindow(this, reservations_lunear, listTextView, defaultPosition);
        // Both requests are asynchronous. queryBookHis runs only from getParkSpace's success
        // callback, so a booking is checked only once a free-space count is known.
        getCarNum();
        getParkSpace();
    }

    @Override
    public void getData() {
    }

    @Override
    public void initDefaultData(Intent intent) {
        userInfo = commomUtil.getUserInfo();
        supportDrawable1 = ContextCompat.getDrawable(baseContext, R.mipmap.short_line);
        supportDrawable1.setBounds(0, 0, supportDrawable1.getIntrinsicWidth(), supportDrawable1.getIntrinsicHeight());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reservations_text_1:
                getOnClick(0);
                break;
            case R.id.reservations_text_2:
                getOnClick(1);
                break;
            case R.id.reservations_text_3:
                getOnClick(2);
                break;
            case R.id.reservations_text_4:
                getOnClick(3);
                break;
            case R.id.reservations_text_5:
                getOnClick(4);
                break;
            case R.id.reservations_text_6:
                getOnClick(5);
                break;
            case R.id.reservations_text_7:
                getOnClick(6);
                break;
            case R.id.reservations_text_8:
                getOnClick(7);
                break;
            case R.id.reservations_first_button:
                // Reads each slot's current value from the popup, in slot order.
                List listResult = popWindow.getResult();
                String result = "";
                for (int i = 0; i < listResult.size(); i++) {
                    // A blank slot stops input only while fewer than 7 characters have been
                    // collected. For example, with slots 1–7 filled and slot 8 blank, result is
                    // already 7 long when i is 7, so the blank adds nothing and the plate passes.
                    // With slot 3 blank, result is 2 long and the toast appears.
                    if (!CcStringUtil.checkNotEmpty(listResult.get(i).toString()) && result.length() < 7) {
                        showToast("请输入完整车牌号！");
                        return;
                    }
                    result = result + listResult.get(i).toString();
                }
                // Requires at least 7 characters, so both 7- and 8-character plates are bound.
                if (CcStringUtil.checkNotEmpty(result) && result.length() > 6) {

                    bindCarNum(result);

                }


                break;
        }
    }

    /**
     * Underlines only the slot at index tag and clears the underline from the rest. It then opens
     * the popup at the position parsed from that view's tag, so each slot's tag must be an integer
     * string. tag itself must be within 0–7.
     */
    public void getOnClick(int tag) {
        for (int i = 0; i < listTextView.size(); i++) {
            if (tag == i) {
                listTextView.get(i).setCompoundDrawables(null, null, null, supportDrawable1);
            } else {
                listTextView.get(i).setCompoundDrawables(null, null, null, null);
            }
        }
        popWindow.showPopupWindow(reservations_lunear, Integer.parseInt(listTextView.get(tag).getTag().toString()));
    }

    /**
     * The plate is bound first and reserved only after the bind reports success. Errors and empty
     * replies are ignored, so a failed bind leaves the screen unchanged.
     */
    public void bindCarNum(final String result) {
        new HttpUtils()
                .setUrl("http://parking.example/groupapi/car/addMemberCar")
                .setParams("cardCode", cardCode, "carNumber", result)
                .setMode(HttpUtils.Mode.Flag)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {

                    }
                    @Override
                    public void hasNoData() {

                    }
                    @Override
                    public void dealMessage(@NotNull Message msg) {
                        servationsCarPlace(result);
                        getCarNum();
                    }
                });
    }

    /**
     * Replaces the bound-car list and its adapter with each successful reply. Errors and empty
     * replies keep whatever list was shown before.
     */
    public void getCarNum() {
        new HttpUtils()
                .setUrl("http://parking.example/groupapi/car/getMemberCar")
                .setParams("cardCode", cardCode)
                .setMode(HttpUtils.Mode.List)
                .setClass(AddcarModel.class)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {

                    }

                    @Override
                    public void hasNoData() {

                    }

                    @Override
                    public void dealMessage(@NotNull Message msg) {
                        model = (List<AddcarModel>) msg.obj;
                        addcarAdapter = new ReservationsAdapter(ReservationsCarparkFirstActivity.this, model);
                        reservations_listview.setAdapter(addcarAdapter);

                        // Only slots 3–8 are cleared; the first two keep their text.
                        reservations_text_3.setText("");
                        reservations_text_4.setText("");
                        reservations_text_5.setText("");
                        reservations_text_6.setText("");
                        reservations_text_7.setText("");
                        reservations_text_8.setText("");
                        // The new window replaces the old one, so its selection starts again from
                        // defaultPosition.
                        popWindow = new CarNumberChooseWindow(ReservationsCarparkFirstActivity.this, reservations_lunear, listTextView, defaultPosition);

                    }
                });
    }

    MessageDialog messageDialog=null;
    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // Listens for the named broadcast and shows a single-button notice. Passing the current
        // messageDialog into getIns lets an existing dialog be reused instead of opening another.
        addReceivers("ReservationsCarparkSecondActivityMassge", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {

                messageDialog=MessageDialog.getIns(ReservationsCarparkFirstActivity.this,messageDialog)
                        .setDialogMsg("预约保留时间已到")
                        .setSingleBtn("确定", null, new MessageDialog.OnSingleBtnClick() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
        });
    }

    ParkSpaceModel parkSpaceModel;

    Dialog dialog;

    /**
     * Shows a loading dialog and dismisses it on every outcome. The server receives the plate in
     * the form produced by getCarnumFormat, while the pay screen receives the raw string.
     */
    public void servationsCarPlace(final String carnum) {
        dialog = commomUtil.showLoadDialog();
        new HttpUtils()
                .setUrl("http://parking.example/groupapi/park/reserveLocation")
                .setParams("carNumber", CommomUtil.getIns().getCarnumFormat(carnum), "cardCode", userInfo.getCardCode())
                .setMode(HttpUtils.Mode.Object)
                .setClass(ReservationsModel.class)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {
                        dialog.dismiss();
                    }

                    @Override
                    public void hasNoData() {
                        dialog.dismiss();
                    }

                    @Override
                    public void dealMessage(Message msg) {
                        dialog.dismiss();
                        reservationsModel = (ReservationsModel) msg.obj;
                        // Without the free-space count (its request failed) none is passed on.
                        if (parkSpaceModel != null) reservationsModel.setRestSpace(parkSpaceModel.getRestSpace());
                        Intent intent = new Intent();
                        intent.setClass(ReservationsCarparkFirstActivity.this, ReservationsPayActivity.class);
                        intent.putExtra("CarNum", carnum);
                        // The extra is always a String, and it is empty when the free-space
                        // request did not succeed.
                        intent.putExtra("RestSpace", parkSpaceModel == null ? "" : "" + parkSpaceModel.getRestSpace());
                        intent.putExtra("reservationsModel", reservationsModel);
                        startActivity(intent);
                        getCarNum();
                        // Closes this screen so that going back from payment skips it.
                        finish();
                    }
                });
    }

    public void getParkSpace() {
        // Stores the dialog in the shared field. On success this callback does not dismiss it;
        // queryBookHis dismisses the same field on each of its outcomes.
        dialog = commomUtil.showLoadDialog();
        new HttpUtils()
                .setUrl("http://parking.example/group/api/park/getParkSpace")
                .setMode(HttpUtils.Mode.Object)
                .setClass(ParkSpaceModel.class)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {
                        dialog.dismiss();
                    }

                    @Override
                    public void hasNoData() {
                        dialog.dismiss();
                    }

                    @Override
                    public void dealMessage(Message msg) {
                        parkSpaceModel = (ParkSpaceModel) msg.obj;
                        // Concatenating with "" turns the count into text, so setText gets a
                        // String rather than an int that it would treat as a resource id.
                        reservations_first_carplace.setText("" + parkSpaceModel.getRestSpace());
                        queryBookHis();
                    }
                });
    }


    public void queryBookHis() {
        // Only the date part is sent, so beginDate and endDate both cover the whole current day,
        // and only the first page of 20 records is asked for.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());

        String time = simpleDateFormat.format(date) + "";
        new HttpUtils()
                .setUrl("http://parking.example/groupapi/park/queryBookHis")
                .setParams("memberId", userInfo.getId(), "beginDate", time, "endDate", time, "pageSize", 20, "pageIndex", 1)
                .setMode(HttpUtils.Mode.List)
                .setClass(ReservationsModel.class)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {
                        dialog.dismiss();
                    }

                    @Override
                    public void hasNoData() {
                        dialog.dismiss();
                    }

                    @Override
                    public void dealMessage(Message msg) {
                        dialog.dismiss();
                        List list = getList(msg);
                        for (int i = 0; i < list.size(); i++) {
                            // reservationsModel is overwritten on each pass, so compareTime acts
                            // on the record currently being checked.
                            reservationsModel = (ReservationsModel) getList(msg).get(i);
                            compareTime(reservationsModel.getOverdueTime());
                        }
                    }
                });

    }

    /**
     * The overdue time must match yyyy-MM-dd HH:mm:ss; an unparseable value is only printed. The
     * time is compared with the device clock.
     */
    public void compareTime(String carplacetime) {//比较保留时间与当前时间
        Date currentTime = new Date();
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date strbeginDate = null;
        try {
            strbeginDate = fmt.parse(carplacetime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // A positive difference means the overdue time has passed, and the booking is only logged.
        // For example, an overdue time 10 s ahead gives -10000, and an exact match gives 0; both
        // open the second screen.
        if (currentTime.getTime() - strbeginDate.getTime() > 0) {//预约保留时间已过
            XLogUtil.E("com.tang","111111");
        } else {
            // parkSpaceModel is set here, because this code runs only from queryBookHis, and that
            // call is reached only after getParkSpace succeeded.
            reservationsModel.setRestSpace(parkSpaceModel.getRestSpace());
            startActivity(new Intent(this, ReservationsCarparkSecondActivity.class).putExtra("reservationsModel", reservationsModel).putExtra("CarNum", reservationsModel.getCarNo()).putExtra("RestSpace", "" + parkSpaceModel.getRestSpace()));
            finish();
        }
    }
}
