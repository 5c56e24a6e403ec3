/*
 * Binds a list of coupons to rows that show the coupon image, name, expiry text, points and a
 * discount label chosen by the coupon's discount type. The view-type callback sends null items to
 * an empty layout and real items to the coupon layout. onBind then fills coupon rows, and a tap on
 * a row opens a MineGiftdefultDialog for that coupon.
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

public class MineVoucherCouponListFragmentAdapter extends SuperAdapter<CouponInfo> {

    /**
     * Keeps a reference only to the last dialog opened; a new tap builds a fresh dialog and
     * overwrites it.
     */
    private MineGiftdefultDialog mineGiftdefultDialog;

    public MineVoucherCouponListFragmentAdapter(Context context, List<CouponInfo> items) {
        super(context, items, null);
    }

    @Override
    protected IMulItemViewType<CouponInfo> offerMultiItemViewType() {
        return new SimpleMulItemViewType<CouponInfo>() {
            @Override
            public int getItemViewType(int position, CouponInfo voucherCouponListFragmentModel) {
                // A null item maps to type 0, which getLayoutId below turns into the empty
                // placeholder layout.
                if (voucherCouponListFragmentModel == null) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 1) {
                    return R.layout.item_voucher_coupon_list;
                } else {
                    return R.layout.default_empty;
                }
            }
        };
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, CouponInfo item) {
        // Checking the item for null matches the type split above: only null items get type 0, so
        // this return skips exactly the placeholder rows.
        if (item == null) {
            return;
        }
        helper.setImageByUrl(R.id.item_voucher_coupon_fragment_first_image,item.getCouponImage());
        helper.setText(R.id.item_voucher_coupon_fragment_first_name,item.getCouponName());
        helper.setText(R.id.item_voucher_coupon_fragment_first_cont,"截止"+item.getUseTimeEnd()+"到期");
        helper.setText(R.id.item_voucher_coupon_fragment_first_num,item.getPoints()+"");
        // The label depends on getDisType: 1 builds a rate label from formerPrice, for example 8
        // gives "8折券"; 2 builds a threshold label from both prices, for example 100 and 20 give
        // "满100减20"; any other value, including 0, builds a fixed-amount label from formerPrice,
        // for example 5 gives "抵扣5元".
        if (item.getDisType()==1){
            helper.setText(R.id.item_voucher_coupon_fragment_type,item.getFormerPrice()+"折券");
        }else if (item.getDisType()==2){
            helper.setText(R.id.item_voucher_coupon_fragment_type,"满"+item.getFormerPrice()+"减"+item.getAfterPrice());
        }else {
            helper.setText(R.id.item_voucher_coupon_fragment_type,"抵扣"+item.getFormerPrice()+"元");
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item captured by this listener is the one bound when the row was last bound,
                // so a recycled row opens the dialog for its current coupon.
                mineGiftdefultDialog = new MineGiftdefultDialog(getContext(),item);
                mineGiftdefultDialog.show();
            }
        });
    }
}
