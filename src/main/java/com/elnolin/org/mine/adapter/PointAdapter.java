/*
 * Lists score records in one fixed row layout, showing the coupon name, registration time and a
 * signed cent value.
 */
package com.elnolin.org.mine.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo;

public class PointAdapter extends SuperAdapter<ScoreInfo> {


    public PointAdapter(Context context, List<ScoreInfo> items) {
        super(context, items, R.layout.item_point);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, ScoreInfo item) {
        helper.setText(R.id.point_name,""+item.getCouponName());
        helper.setText(R.id.point_date,""+item.getRegTime());
        // Negative values already carry a minus sign, so only zero and positive ones get a "+": 20
        // shows "+20", 0 shows "+0" and -5 shows "-5".
        if (item.getCent() <0){
            helper.setText(R.id.point_plus, "" + item.getCent());

        }else{
            helper.setText(R.id.point_plus, "+" + item.getCent());

        }
    }
}
