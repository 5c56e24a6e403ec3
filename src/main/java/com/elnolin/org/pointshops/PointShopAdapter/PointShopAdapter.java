/*
 * Binds each PointShopModel to an item_pointshop row with its image and name, a fixed points label
 * and both tag views hidden. Tapping the row's button starts PointShopChangeActivity with the
 * model attached as an extra.
 */
package com.elnolin.org.pointshops.PointShopAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.pointshops.PointShopChangeActivity;
import com.elnolin.org.pointshops.model.PointShopModel;

import java.util.List;

/********************
 * 选择积分商品并兑换
 */
public class PointShopAdapter extends SuperAdapter<PointShopModel> {


    public PointShopAdapter(Context context, List<PointShopModel> items) {
        super(context, items, R.layout.item_pointshop);
    }

    @Override
    public void onBind(SuperViewHolder helper, final int viewType, final int layoutPosition, final PointShopModel item) {

        helper.setImageByUrl(R.id.pointshop_image, item.getImgUrl());
        helper.setText(R.id.pointshop_name, item.getProName());
        // The points text is the same literal for every row; no value from the model is read for
        // it.
        helper.setText(R.id.pointshop_cont, "积分" + "20000");//总积分
        helper.setVisibility(R.id.pointshop_type1, View.GONE);//新品
        helper.setVisibility(R.id.pointshop_type2, View.GONE);//热点

        helper.setOnClickListener(R.id.pointshop_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), PointShopChangeActivity.class);
                // putExtra with the model compiles only if PointShopModel is Serializable or
                // Parcelable, and the target activity has to read it under this same key.
                intent.putExtra("PointShopModel", item);
                getContext().startActivity(intent);
            }
        });
    }

}
