package com.elnolin.org.pointshops.PointShopAdapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.pointshops.model.ShoppingCartModel;

import java.util.List;

/********************
 * 结算购物车购物车adapter
 */
public class ShoppingCarPayAdapter extends SuperAdapter<ShoppingCartModel> {



    /**
     * Rows are inflated from item_shoppingcarpay. The list may hold both checked and unchecked
     * models.
     */
    public ShoppingCarPayAdapter(Context context, List<ShoppingCartModel> items) {
        super(context, items, R.layout.item_shoppingcarpay);

    }

    @Override
    public void onBind(final SuperViewHolder helper, final int viewType, final int layoutPosition, final ShoppingCartModel item) {
        // Only checked models fill the image and name. An unchecked model still takes a row but
        // has its image and name cleared.
        if (item.isCheck()) {//选中的
            helper.setImageByUrl(R.id.item_shopping_car_pay_image, item.getImgUrl());
            helper.setText(R.id.item_shopping_car_pay_name, item.getProName());
        } else {
            helper.setImageByUrl(R.id.item_shopping_car_pay_image, "");
            helper.setText(R.id.item_shopping_car_pay_name, "");
        }
    }


}
