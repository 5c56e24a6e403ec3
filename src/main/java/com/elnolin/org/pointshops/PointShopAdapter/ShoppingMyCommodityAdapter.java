package com.elnolin.org.pointshops.PointShopAdapter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.pointshops.model.ShoppingMyCommodityModel;

import java.util.List;

/********************
 * 积分商品我的商品adapter
 */
public class ShoppingMyCommodityAdapter extends SuperAdapter<ShoppingMyCommodityModel> {


    public ShoppingMyCommodityAdapter(Context context, List<ShoppingMyCommodityModel> items) {
        super(context, items, R.layout.item_shopping_mycommdity);
    }

    /**
     * Binds fixed values and never reads item, so every row looks the same whatever the list
     * holds. The row click does nothing.
     */
    @Override
    public void onBind(SuperViewHolder helper, final int viewType, final int layoutPosition, final ShoppingMyCommodityModel item) {

        helper.setImageByUrl(R.id.item_shopping_mycommdity_image,"");
        helper.setText(R.id.item_shopping_mycommdity_name, "小米空气净化器2代");
        helper.setText(R.id.item_shopping_mycommdity_time, "有效期XXXXXXXX");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
