/*
 * Binds each GoldModel to an item_point row, filling the reason name, the getRegtime value and the
 * signed cent amount.
 */
package com.elnolin.org.gold;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

public class Goldadapter extends SuperAdapter<GoldModel> {
    public Goldadapter(Context context, List<GoldModel> items) {
        super(context, items, R.layout.item_point);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, GoldModel item) {
        helper.setText(R.id.point_name, item.getReasonName());
        helper.setText(R.id.point_date, item.getRegtime());
        // Non-negative amounts get an explicit plus sign, so 5 shows "+5" and 0 shows "+0".
        // Negatives already carry a minus, for example "-3".
        if (item.getCent() >= 0) {
            helper.setText(R.id.point_plus, "+" + item.getCent());
        } else {
            helper.setText(R.id.point_plus, "" + item.getCent());
        }
    }
}
