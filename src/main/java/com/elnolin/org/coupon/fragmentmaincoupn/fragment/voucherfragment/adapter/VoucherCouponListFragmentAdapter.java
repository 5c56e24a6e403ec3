/*
 * Lists redeemable coupons, one row per non-null entry, and opens a GiftdefultDialog for the
 * tapped coupon. Each row shows the image, name, remaining count, points, and a label built from
 * the discount type and prices. The optional callback passed at construction goes to every dialog
 * this adapter opens.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment.adapter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.listener.CcOnClickListener;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.giftfragment.dialog.GiftdefultDialog;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;

/**
 * 优惠券
 */

public class VoucherCouponListFragmentAdapter extends SuperAdapter<CouponInfo> {

    /**
     * Stays null when the constructor gets no callback, and the dialog then receives null.
     */
    GiftdefultDialog.AddUserCouponCodeCallBack addUserCouponCodeCallBack = null;
    GiftdefultDialog giftdefultDialog;

    public VoucherCouponListFragmentAdapter(Context context, List<CouponInfo> items, GiftdefultDialog.AddUserCouponCodeCallBack... addUserCouponCodeCallBack) {
        super(context, items, null);
        // Only the first of the varargs callbacks is kept, and any extra ones are ignored.
        if (addUserCouponCodeCallBack.length != 0)
            this.addUserCouponCodeCallBack = addUserCouponCodeCallBack[0];
    }

    @Override
    protected IMulItemViewType<CouponInfo> offerMultiItemViewType() {

        return new SimpleMulItemViewType<CouponInfo>() {

            @Override
            public int getItemViewType(int position, CouponInfo voucherCouponListFragmentModel) {
                return voucherCouponListFragmentModel == null ? 0 : 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 1 ? R.layout.item_voucher_coupon_list : R.layout.default_empty;
            }
        };
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, CouponInfo item) {
        // Type 0 is given only to null entries, so this check also keeps item from being null
        // below.
        if (viewType != 1) {
            return;
        }
        helper.setImageByUrl(R.id.item_voucher_coupon_fragment_first_image, item.getCouponImage());
        helper.setText(R.id.item_voucher_coupon_fragment_first_name, item.getCouponName());
        helper.setText(R.id.item_voucher_coupon_fragment_first_cont, "剩余：" + item.getRemainTotal() + "件");
        helper.setText(R.id.item_voucher_coupon_fragment_first_num, item.getPoints() + "");

        // Type 1 reads formerPrice as the discount rate. Type 2 builds a spend-and-cut label, so
        // formerPrice 100 and afterPrice 20 give 满100减20. Every other type, including unknown
        // ones, is shown as a fixed deduction of formerPrice yuan.
        if (item.getDisType() == 1) {
            helper.setText(R.id.item_voucher_coupon_fragment_type, item.getFormerPrice() + "折券");
        } else if (item.getDisType() == 2) {
            helper.setText(R.id.item_voucher_coupon_fragment_type, "满" + item.getFormerPrice() + "减" + item.getAfterPrice());
        } else {
            helper.setText(R.id.item_voucher_coupon_fragment_type, "抵扣" + item.getFormerPrice() + "元");
        }
        helper.itemView.setOnClickListener(new CcOnClickListener() {
            @Override
            public void onclick(View v) {
                // A new dialog is built on each tap. The field keeps only the latest one.
                giftdefultDialog = new GiftdefultDialog(getContext(), item, addUserCouponCodeCallBack);
                giftdefultDialog.show();
            }
        });
    }
}
