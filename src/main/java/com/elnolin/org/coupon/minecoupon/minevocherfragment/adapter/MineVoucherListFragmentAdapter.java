/*
 * Declares an adapter for a coupon list whose onBind leaves every row exactly as its layout
 * inflates it.
 */
package com.elnolin.org.coupon.minecoupon.minevocherfragment.adapter;

import android.content.Context;

import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;

public class MineVoucherListFragmentAdapter extends SuperAdapter<CouponInfo> {
    public MineVoucherListFragmentAdapter(Context context, List<CouponInfo> items) {
        super(context, items, null);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, CouponInfo item) {

    }
}
