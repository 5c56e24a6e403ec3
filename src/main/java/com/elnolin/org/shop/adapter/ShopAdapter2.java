/*
 * Uses the same shop rows and empty placeholder logic as ShopAdapter1, built on SuperAdapter for
 * the ShopInfo entity from the data library. getItemCount forces at least one row, and onBind
 * hides the shop panel for a null item. Several fields differ: the address has no prefix, the
 * background image comes from getBackground, and the logo falls back to vipinfo_head_image.
 */
package com.elnolin.org.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcAnimationUtil;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.shop.ShopDetailActivity;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;

public class ShopAdapter2 extends SuperAdapter<ShopInfo>{

    public ShopAdapter2(Context context, List<ShopInfo> data) {
        super(context, data, R.layout.item_shop);
    }

    @Override
    public int getItemCount() {
        // An empty data list still yields one row (0 → 1); any non-empty size is returned
        // unchanged.
        return getData().size() == 0 ? 1 : getData().size();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ShopInfo item) {
        if (item == null) {
            holder.setVisibility(R.id.shop_rel, View.GONE);
            holder.setVisibility(R.id.img, View.VISIBLE);
            // Drops any listener left from an earlier bind of this reused holder.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.setVisibility(R.id.shop_rel, View.VISIBLE);
            holder.setVisibility(R.id.img, View.GONE);
            holder.setText(R.id.item_shop_name, item.getStoreName());
            holder.setText(R.id.item_shop_address, item.getAddress());
            holder.setImageByUrl(R.id.item_shop_background, item.getBackground());
            holder.setImageByUrl(R.id.item_shop_logo, item.getLogo(), R.mipmap.vipinfo_head_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                    intent.putExtra("shopId", item.getStoreId());
                    intent.putExtra("shopInfo", item);
                    getContext().startActivity(intent);
                }
            });
            // The scale animation runs only for real shop rows, never for the empty-state row.
            CcAnimationUtil.scaleListView(holder.itemView);
        }
    }
}
