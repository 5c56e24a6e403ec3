/*
 * Binds each coupon row to item_coupon_first_fragment, filling the image from its URL, the name, a
 * remaining count such as "剩余5份", and the points as text.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.ticketfragment.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;

public class TicketListFragmentAdapter extends SuperAdapter<CouponInfo> {


    public TicketListFragmentAdapter(Context context, List<CouponInfo> items) {
        super(context, items, R.layout.item_coupon_first_fragment);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, CouponInfo item) {
        helper.setImageByUrl(R.id.item_coupon_fragment_first_image, item.getCouponImage());
        helper.setText(R.id.item_coupon_fragment_first_name, item.getCouponName());
        helper.setText(R.id.item_coupon_fragment_first_cont, "剩余" + item.getRemainTotal() + "份");
        // Prefixing an empty string turns the points into text for setText.
        helper.setText(R.id.item_coupon_fragment_first_num, "" + item.getPoints());
    }
}
