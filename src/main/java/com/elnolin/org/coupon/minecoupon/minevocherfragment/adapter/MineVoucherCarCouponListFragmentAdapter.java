/*
 * Shows a list of coupons where a null entry in the list becomes an empty placeholder row and any
 * other entry becomes a coupon row with its background, name, expiry text and points. The
 * view-type callback and the layout callback work as a pair: getItemViewType sorts items into type
 * 0 or 1, getLayoutId turns that type into a layout, and onBind fills only type-1 rows. Tapping a
 * coupon row opens a MineGiftdefultDialog for that row's item.
 */
package com.elnolin.org.coupon.minecoupon.minevocherfragment.adapter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.coupon.minecoupon.dialog.MineGiftdefultDialog;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;

public class MineVoucherCarCouponListFragmentAdapter extends SuperAdapter<CouponInfo> {

    /**
     * Holds only the dialog opened by the most recent tap; each tap replaces this reference with a
     * new dialog.
     */
    private MineGiftdefultDialog mineGiftdefultDialog;

    public MineVoucherCarCouponListFragmentAdapter(Context context, List<CouponInfo> items) {
        super(context, items, null);
    }

    @Override
    protected IMulItemViewType<CouponInfo> offerMultiItemViewType() {
        return new SimpleMulItemViewType<CouponInfo>() {
            @Override
            public int getItemViewType(int position, CouponInfo voucherCouponListFragmentModel) {
                if (voucherCouponListFragmentModel == null) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                // Only type 1 gets the coupon layout; any other type, including 0 for null items,
                // falls back to the empty layout.
                if (viewType == 1) {
                    return R.layout.item_voucher_car_coupon_list;
                } else {
                    return R.layout.default_empty;
                }
            }
        };
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, CouponInfo item) {
        // Skipping every type other than 1 keeps the item getters below from running on the null
        // items that map to type 0.
        if (viewType != 1) {
            return;
        }
        helper.setBackgroundResource(R.id.item_voucher_car_coupon_fragment_first_layout, R.mipmap.item_voucher_coupon_listbg_1);
        helper.setText(R.id.item_voucher_car_coupon_fragment_first_name, item.getCouponName());
        // The end-of-use time is placed between two fixed phrases, so a null end time shows as the
        // text "null" inside the sentence.
        helper.setText(R.id.item_voucher_coupon_fragment_first_cont, "截止"+item.getUseTimeEnd()+"到期");
        // Appending "" turns the points value into a String before it is handed to setText.
        helper.setText(R.id.item_voucher_car_coupon_fragment_first_num, item.getPoints() + "");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built from the bound item at tap time, so it shows whichever
                // coupon this row held when it was bound.
                mineGiftdefultDialog = new MineGiftdefultDialog(getContext(),item);
                mineGiftdefultDialog.show();
            }
        });
    }
}
