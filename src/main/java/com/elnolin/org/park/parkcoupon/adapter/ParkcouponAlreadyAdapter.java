/*
 * Adapter for coupon rows: it gives the item list and the item_parkcoupon layout to SuperAdapter,
 * which holds the data and uses that one layout for every row.
 */
package com.elnolin.org.park.parkcoupon.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.park.parkcoupon.model.ParkcouponModel;

import java.util.List;

public class ParkcouponAlreadyAdapter extends SuperAdapter<ParkcouponModel> {

    public ParkcouponAlreadyAdapter(Context context, List<ParkcouponModel> items) {
        super(context, items, R.layout.item_parkcoupon);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, ParkcouponModel item) {
    }
}
