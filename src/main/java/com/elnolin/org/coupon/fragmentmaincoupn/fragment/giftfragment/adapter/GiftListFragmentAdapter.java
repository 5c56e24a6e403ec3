/*
 * Adapter for coupon rows with two view types: a null entry shows an empty placeholder layout, and
 * a non-null entry shows a coupon row with image, name, remaining count and points. Because
 * offerMultiItemViewType picks the layout for each type, the constructor passes no layout.
 * Clicking a coupon row opens a GiftdefultDialog for that coupon, wired to the optional callback.
 * Without a callback, clicks do nothing.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.giftfragment.adapter;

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

public class GiftListFragmentAdapter extends SuperAdapter<CouponInfo> {
    /**
     * The most recently opened dialog. Each click replaces it.
     */
    GiftdefultDialog giftdefultDialog;
    /**
     * Stays null when the constructor receives no callback.
     */
    GiftdefultDialog.AddUserCouponCodeCallBack addUserCouponCodeCallBack=null;

    /**
     * The varargs parameter lets callers leave out the callback. Only the first element is used,
     * and any others are ignored.
     */
    public GiftListFragmentAdapter(Context context, List<CouponInfo> items, GiftdefultDialog.AddUserCouponCodeCallBack... addUserCouponCodeCallBack) {
        // No fixed layout is given because the multi-type provider supplies one for each view
        // type.
        super(context, items, null);
        if (addUserCouponCodeCallBack.length!=0){
        this.addUserCouponCodeCallBack=addUserCouponCodeCallBack[0];
        }
    }

    @Override
    protected IMulItemViewType<CouponInfo> offerMultiItemViewType() {
        return new SimpleMulItemViewType<CouponInfo>() {

            @Override
            public int getItemViewType(int position, CouponInfo couponListFragmentFirstModel) {
                // A null entry gets type 0 (placeholder) and any other entry gets type 1.
                return couponListFragmentFirstModel == null ? 0 : 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Any type other than 1 falls back to the empty layout.
                return viewType == 1 ? R.layout.item_coupon_first_fragment : R.layout.default_empty;
            }
        };
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final CouponInfo item) {
        // Placeholder rows have nothing to bind, and returning here also avoids dereferencing a
        // null item.
        if (viewType != 1) {
            return;
        }
        helper.setImageByUrl(R.id.item_coupon_fragment_first_image, item.getCouponImage());
        helper.setText(R.id.item_coupon_fragment_first_name,item.getCouponName());
        // The remaining count sits between a fixed prefix and suffix, so a count of 5 shows as
        // "剩余5份".
        helper.setText(R.id.item_coupon_fragment_first_cont,"剩余"+item.getRemainTotal()+"份");
        // Concatenating with an empty string turns the numeric points into text.
        helper.setText(R.id.item_coupon_fragment_first_num,""+item.getPoints());
        // The listener is set again on every bind, so a recycled view always opens the dialog for
        // the item it currently shows.
        helper.itemView.setOnClickListener(new CcOnClickListener() {
            @Override
            public void onclick(View v) {
                if (addUserCouponCodeCallBack!=null){
                    // The dialog receives the tapped coupon and the fragment's callback. The
                    // fragment's onSuccess then runs the redemption when the user confirms.
                    giftdefultDialog=new GiftdefultDialog(getContext(),item,addUserCouponCodeCallBack);
                    giftdefultDialog.show();
                }
            }
        });
    }
}
