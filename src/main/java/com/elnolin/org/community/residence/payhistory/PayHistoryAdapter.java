/*
 * Binds each payment record into the reused parking-history row layout. Every row shows the same
 * owner name, taken from the room, followed by that record's pay time and amount. The second block
 * (lin2) is always hidden.
 */
package com.elnolin.org.community.residence.payhistory;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.community.model.ResidenceModel;
import com.elnolin.org.community.model.pay.PayHisModel;

import java.util.List;

public class PayHistoryAdapter extends SuperAdapter<PayHisModel> {
    private ResidenceModel residenceModel;

    public PayHistoryAdapter(Context context, List<PayHisModel> items, ResidenceModel residenceModel) {
        super(context, items, R.layout.item_parkhistory);
        this.residenceModel = residenceModel;
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final PayHisModel item) {
        // The owner name comes from the room rather than the record, so it is identical on every
        // row.
        helper.setText(R.id.item_parkhistory_carcard, "户主姓名:" + residenceModel.getRoomResponse().getOwnerName());
        helper.setText(R.id.item_parkhistory_time, item.getPayTime());
        // The amount is treated as hundredths, and dividing by 100.0 gives a double, so 12345
        // shows as "¥123.45" and 5000 as "¥50.0".
        helper.setText(R.id.item_parkhistory_money, "¥" + item.getTotalAmount() / 100.0);
        helper.setVisibility(R.id.lin2, View.GONE);
    }
}
