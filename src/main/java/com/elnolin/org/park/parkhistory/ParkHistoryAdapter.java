/*
 * Fills each item_parkhistory row from a ParkHistoryModel: the plate, the entry time and the
 * duration value with Chinese labels, and the amount with a ¥ prefix.
 */
package com.elnolin.org.park.parkhistory;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.park.model.ParkHistoryModel;

import java.util.List;

public class ParkHistoryAdapter extends SuperAdapter<ParkHistoryModel> {

    public ParkHistoryAdapter(Context context, List<ParkHistoryModel> items) {
        super(context, items, R.layout.item_parkhistory);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, ParkHistoryModel item) {
        helper.setText(R.id.item_parkhistory_carcard, item.getCarNumber());
        helper.setText(R.id.item_parkhistory_time, "进场时间：" + item.getCreateTime());
        // Division binds tighter than +, so the amount is divided by 100 as a number before it is
        // appended to the ¥ sign, not after it becomes text.
        helper.setText(R.id.item_parkhistory_money, "¥" + item.getTotalAmount() / 100L);
        helper.setText(R.id.item_parkhistory_time2, "缴费时间：" + item.getDuration());
    }
}
