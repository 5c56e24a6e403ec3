/*
 * Binds the user's coupons to rows that show the image, name, expiry and points, and opens
 * MineGiftdefultDialog with the tapped coupon. Null entries get the empty layout and are left
 * unbound.
 */
package com.elnolin.org.coupon.minecoupon.minegiftfragment;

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

class MyGiftListFragmentAdapter extends SuperAdapter<CouponInfo> {
    /**
     * Keeps the last dialog opened, since each tap builds a new one.
     */
    private MineGiftdefultDialog mineGiftdefultDialog;

    public MyGiftListFragmentAdapter(Context context, List<CouponInfo> items) {
        super(context, items, null);
    }

    @Override
    protected IMulItemViewType<CouponInfo> offerMultiItemViewType() {
        return new SimpleMulItemViewType<CouponInfo>() {

            @Override
            public int getItemViewType(int position, CouponInfo couponListFragmentFirstModel) {
                // Type 0 is given only to null entries, so onBind's type check also rules out a
                // null item.
                return couponListFragmentFirstModel == null ? 0 : 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 1 ? R.layout.item_coupon_first_fragment : R.layout.default_empty;
            }
        };
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, CouponInfo item) {
        if (viewType != 1) {
            return;
        }
        helper.setImageByUrl(R.id.item_coupon_fragment_first_image, item.getCouponImage());
        helper.setText(R.id.item_coupon_fragment_first_name, item.getCouponName());
        helper.setText(R.id.item_coupon_fragment_first_cont, "截止" + item.getUseTimeEnd() + "到期");
        helper.setText(R.id.item_coupon_fragment_first_num, item.getPoints() + "");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mineGiftdefultDialog = new MineGiftdefultDialog(getContext(), item);
                // show() triggers the dialog's onCreate, which fills its views from this coupon.
                mineGiftdefultDialog.show();
            }
        });
    }

}
