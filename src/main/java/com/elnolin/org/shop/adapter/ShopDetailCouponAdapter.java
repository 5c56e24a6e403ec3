/*
 * Lists coupon texts as item_coupon rows: each String in the data list is written unchanged into
 * item_coupon_text, with no click handling or empty-state row.
 */
package com.elnolin.org.shop.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

public class ShopDetailCouponAdapter extends SuperAdapter<String> {

    public ShopDetailCouponAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_coupon);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
        holder.setText(R.id.item_coupon_text,item);
    }

}
