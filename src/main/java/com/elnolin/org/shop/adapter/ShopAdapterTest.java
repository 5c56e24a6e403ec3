/*
 * A SuperAdapter version of the ShopModel list whose row content and empty-state row match
 * ShopAdapter1. Instead of calling CcAnimationUtil in onBind, it animates rows through
 * SuperAdapter's load animation. The constructor configures that animation before any row is
 * bound.
 */
package com.elnolin.org.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.base.refresh.superadapter.animation.ScaleInAnimation;
import com.elnolin.org.shop.ShopDetailActivity;
import com.elnolin.org.shop.model.ShopModel;

import java.util.List;

public class ShopAdapterTest extends SuperAdapter<ShopModel> {

    public ShopAdapterTest(Context context, List<ShopModel> data) {
        super(context, data, R.layout.item_shop);
        setOnlyOnce(false);
        enableLoadAnimation(300, new ScaleInAnimation());
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the img placeholder row can show; otherwise it returns
        // the real size.
        return getData().size() == 0 ? 1 : getData().size();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ShopModel info) {
        if (info == null) {
            holder.setVisibility(R.id.shop_rel, View.GONE);
            holder.setVisibility(R.id.img, View.VISIBLE);
            // Removing the listener stops a reused row from opening the shop it showed earlier.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.setVisibility(R.id.shop_rel, View.VISIBLE);
            holder.setVisibility(R.id.img, View.GONE);
            holder.setText(R.id.item_shop_name, info.getStoreName());
            holder.setText(R.id.item_shop_address, "地址:" + info.getAddress());
            holder.setImageByUrl(R.id.item_shop_background, info.getBanner());
            holder.setImageByUrl(R.id.item_shop_logo, info.getLogo(), R.mipmap.shop_unload_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // info is final so this anonymous listener can capture it. The whole ShopModel
                    // travels as the shopInfo extra alongside its id, which requires it to be
                    // Serializable or Parcelable.
                    Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                    intent.putExtra("shopId", info.getStoreId());
                    intent.putExtra("shopInfo",info);
                    getContext().startActivity(intent);
                }
            });
        }
    }

}
