/*
 * Binds shop records into rows of the item_shop layout, filling name, address, banner and logo,
 * and opens ShopDetailActivity when a row is tapped. The optional activityCode given at
 * construction goes into every detail Intent, so the screen that builds the adapter decides which
 * value the detail screen receives.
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

public class ShopAdapter extends CcBaseAdapter<ShopModel> {

    /**
     * Stays 0 when the two-argument constructor is used; the three-argument one sets it once, and
     * only the click handler reads it.
     */
    int activityCode = 0;

    public ShopAdapter(Context mContext, CommomUtil commomUtil) {
        super(mContext, R.layout.item_shop, commomUtil);
    }

    public ShopAdapter(Context mContext,CommomUtil commomUtil,int activityCode) {
        super(mContext, R.layout.item_shop, commomUtil);
        this.activityCode = activityCode;
    }

    @Override
    public void convert(CcViewHolder helper, final ShopModel info) {
        // Both visibilities are set on each bind because a reused row view keeps whatever state
        // its previous item left.
        helper.setViewVisible(R.id.shop_rel, View.VISIBLE);
        helper.setViewVisible(R.id.image_none, View.GONE);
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
                intent.putExtra("activityCode",activityCode);
                mContext.startActivity(intent);
            }
        });
        CcAnimationUtil.scaleListView(helper.getConvertView());
    }
}
