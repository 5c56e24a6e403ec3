/*
 * Lists ShopInfo stores in item_shop rows. With an empty list, getItemCount still reports one row,
 * and a null item turns a row into a placeholder that shows img and hides the shop block. A real
 * row shows the name, address, background and logo, opens ShopDetailActivity on tap, and runs a
 * scale animation on each bind.
 */
package com.elnolin.org.reserve;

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

public class ReserveShopAdapter extends SuperAdapter<ShopInfo> {


    public ReserveShopAdapter(Context context,List<ShopInfo> data) {
        super(context, data, R.layout.item_shop);
    }

    @Override
    public int getItemCount() {
        // Returns the list size directly, or 1 for an empty list so the placeholder row exists.
        if(getData().size()==0){
            return 1;
        }else{
            return getData().size();
        }
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ShopInfo item) {
        if(item==null){
            // Both visibilities and the click listener are set in each branch because holders are
            // reused; without the clearing, a recycled placeholder would keep the previous shop's
            // click handler.
            holder.setVisibility(R.id.shop_rel, View.GONE);
            holder.setVisibility(R.id.img, View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        }else{
            holder.setVisibility(R.id.shop_rel, View.VISIBLE);
            holder.setVisibility(R.id.img, View.GONE);

            holder.setText(R.id.shop_name,item.getStoreName());
            holder.setText(R.id.shop_address,item.getAddress());
            holder.setImageByUrl(R.id.item_img,item.getBackground());
            holder.setImageByUrl(R.id.img_head,item.getLogo(),R.mipmap.vipinfo_head_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                    // Sends both the store id and the whole ShopInfo; item is final so the
                    // listener can capture it.
                    intent.putExtra("shopId", item.getStoreId());
                    intent.putExtra("shopInfo",item);
                    getContext().startActivity(intent);
                }
            });

            CcAnimationUtil.scaleListView(holder.itemView);

        }

    }
}
