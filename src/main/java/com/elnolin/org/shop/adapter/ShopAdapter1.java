/*
 * Shows shop records in item_shop rows like ShopAdapter, but sends no activityCode extra and adds
 * a placeholder row when there is no data. getCount reports one row for an empty list, and convert
 * switches between the shop panel and the img view depending on whether the item is null.
 */
package com.elnolin.org.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.app.CcViewHolder;
import com.elnolin.org.base.circle.util.CcAnimationUtil;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.shop.ShopDetailActivity;
import com.elnolin.org.shop.model.ShopModel;

public class ShopAdapter1 extends CcBaseAdapter<ShopModel> {

    public ShopAdapter1(Context mContext, CommomUtil commomUtil) {
        super(mContext, R.layout.item_shop, commomUtil);
    }

    @Override
    public int getCount() {
        // Example: 0 items gives 1 and 3 items give 3; the extra row exists so the empty-state
        // image has somewhere to appear.
        return mDatas.size() == 0 ? 1 : mDatas.size();
    }

    @Override
    public void convert(CcViewHolder helper, final ShopModel info) {
        if (info == null) {
            helper.setViewVisible(R.id.shop_rel, View.GONE);
            helper.setViewVisible(R.id.img, View.VISIBLE);
            // The row view may have been bound to a shop before, and without clearing the listener
            // it would still open that shop.
            helper.getConvertView().setOnClickListener(null);
        } else {
            helper.setViewVisible(R.id.shop_rel, View.VISIBLE);
            helper.setViewVisible(R.id.img, View.GONE);
            helper.setText(R.id.item_shop_name, info.getStoreName());
            helper.setText(R.id.item_shop_address, "地址:" + info.getAddress());
            helper.setImageByUrl(R.id.item_shop_background, info.getBanner());
            helper.setImageByUrl(R.id.item_shop_logo, info.getLogo(), R.mipmap.shop_unload_image);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("shopId", info.getStoreId());
                    intent.putExtra("shopInfo",info);
                    mContext.startActivity(intent);
                }
            });
        }
        CcAnimationUtil.scaleListView(helper.getConvertView());
    }
}
