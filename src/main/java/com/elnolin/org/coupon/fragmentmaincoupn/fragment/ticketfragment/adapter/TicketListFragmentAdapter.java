package com.elnolin.org.coupon.fragmentmaincoupn.fragment.ticketfragment.adapter;

import android.content.Context;

import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;

public class TicketListFragmentAdapter extends SuperAdapter<CouponInfo> {


    public TicketListFragmentAdapter(Context context, List<CouponInfo> items) {
        super(context, items, null);
    }

    /**
     * Binds nothing, so every row keeps whatever its inflated view already shows.
     */
    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, CouponInfo item) {

    }
}
