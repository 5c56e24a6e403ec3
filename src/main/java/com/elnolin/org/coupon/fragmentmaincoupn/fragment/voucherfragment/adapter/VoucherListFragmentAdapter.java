/*
 * Wraps a coupon list in a SuperAdapter without choosing item layouts. The third super argument is
 * null, and onBind writes nothing, so each row stays as inflated.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment.adapter;

import android.content.Context;

import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;

public class VoucherListFragmentAdapter extends SuperAdapter<CouponInfo> {
    public VoucherListFragmentAdapter(Context context, List<CouponInfo> items) {
        super(context, items, null);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, CouponInfo item) {

    }
}
