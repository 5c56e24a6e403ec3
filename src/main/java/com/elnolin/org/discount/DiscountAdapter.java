/*
 * Fills discount list rows with a coupon's name, description, current price, struck-through old
 * price and image. An icon is shown or hidden based on the coupon's type. The code given at
 * construction decides whether each bound row is animated by CcAnimationUtil.translateListView2.
 */
package com.elnolin.org.discount;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.app.CcViewHolder;
import com.elnolin.org.base.circle.util.CcAnimationUtil;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.discount.model.DiscountModel;

public class DiscountAdapter extends CcBaseAdapter<DiscountModel> {
    /**
     * Set once from the constructor; a value of 0 turns on the row animation in convert, and any
     * other value turns it off.
     */
    int code = 0;

    public DiscountAdapter(Context context, CommomUtil commomUtil, int code) {
        super(context, R.layout.item_discount, commomUtil);
        this.code = code;
    }

    @Override
    public void convert(CcViewHolder helper, DiscountModel item) {
        helper.setText(R.id.discount_name, item.getCouponName());
        helper.setText(R.id.discount_desc, item.getCouponDesc());
        helper.setText(R.id.discount_nowPrice, item.getNowPrice());
        helper.setText(R.id.discount_oldPrice, item.getOldPrice());
        helper.setImageByUrl(R.id.discount_image, item.getCouponPic());
        TextView textView = (TextView) helper.getView(R.id.discount_oldPrice);
        // Strike-through is added to the paint flags, keeping any flags the
        // paint already had.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageView getDiscount = (ImageView) helper.getView(R.id.getDiscount);
        // getType() must not be null here, because equals is called on it directly; "0" hides the
        // icon and any other value shows it with the get1 image.
        if (item.getType().equals("0")) {
            getDiscount.setVisibility(View.GONE);
        } else {
            getDiscount.setVisibility(View.VISIBLE);
            getDiscount.setImageResource(R.mipmap.get1);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // With code 0 the animation runs on every convert call, so a reused row view animates
        // again each time it is rebound.
        if (code == 0){
            CcAnimationUtil.translateListView2(helper.getConvertView());
        }
    }

}
