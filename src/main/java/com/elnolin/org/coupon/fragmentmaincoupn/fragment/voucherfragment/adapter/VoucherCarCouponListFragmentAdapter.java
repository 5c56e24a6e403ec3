/*
 * Shows car coupons in a list and, once the user confirms in a dialog, hands the tapped coupon to
 * the callback given at construction. Null entries get the empty layout and are skipped in
 * binding. Each real row shows the name, expiry, points and end time, and tapping it builds the
 * confirmation dialog.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment.adapter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;

/**
 * 车金券适配器
 */

public class VoucherCarCouponListFragmentAdapter extends SuperAdapter<CouponInfo> {

    AddUserCarCouponCodeCallBack addUserCarCouponCodeCallBack;
    /**
     * Holds the last dialog built. It is passed back to MessageDialog.getIns on the next tap and
     * replaced by whatever that call returns.
     */
    MessageDialog dialogExit = null;

    public VoucherCarCouponListFragmentAdapter(Context context, List<CouponInfo> items, AddUserCarCouponCodeCallBack addUserCarCouponCodeCallBack) {
        super(context, items, null);
        this.addUserCarCouponCodeCallBack = addUserCarCouponCodeCallBack;
    }

    @Override
    protected IMulItemViewType<CouponInfo> offerMultiItemViewType() {

        return new SimpleMulItemViewType<CouponInfo>() {

            @Override
            public int getItemViewType(int position, CouponInfo voucherCouponListFragmentModel) {
                // Type 0 marks a null entry and maps to the empty layout below. Any non-null
                // coupon is type 1.
                return voucherCouponListFragmentModel == null ? 0 : 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 1 ? R.layout.item_voucher_car_coupon_list : R.layout.default_empty;
            }
        };
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, CouponInfo item) {
        // Null entries were given the empty layout, which has none of the views set below.
        if (item == null) {
            return;
        }
        helper.setBackgroundResource(R.id.item_voucher_car_coupon_fragment_first_layout, R.mipmap.item_voucher_coupon_listbg_1);
        helper.setText(R.id.item_voucher_car_coupon_fragment_first_name, item.getCouponName());
        // The row text reads "expires by <useTimeEnd>". The same end time appears again in the
        // time view with a different prefix.
        helper.setText(R.id.item_voucher_coupon_fragment_first_cont, "截止" + item.getUseTimeEnd() + "到期");
        helper.setText(R.id.item_voucher_car_coupon_fragment_first_num, item.getPoints() + "");
        helper.setText(R.id.item_voucher_car_coupon_fragment_first_time, "截止时间：" + item.getUseTimeEnd());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExit = MessageDialog.getIns(getContext(), dialogExit).setDialogTitle("确定兑换？").setDialogMsg("").setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {
                    @Override
                    public void onClickLeft(View v) {
                        // The right button's handler is empty, so only the left button reaches the
                        // callback, and it passes this row's coupon.
                        addUserCarCouponCodeCallBack.onSuccess(item);
                    }

                    @Override
                    public void onClickRight(View v) {
                    }
                });
                // Marks the dialog non-cancelable, so the choice is left to its two buttons.
                dialogExit.setCancelable(false);
            }
        });
    }

    public interface AddUserCarCouponCodeCallBack {

        void onSuccess(CouponInfo voucherCouponListFragmentModel);
    }
}
