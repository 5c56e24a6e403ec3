/*
 * Lists ShoppingCartModel items in item_shoppingcar1 rows, each with a select toggle. The toggle's
 * state is held both in the model's check flag and, for selected items, in the codes id list.
 * Toggle taps, select all and select none update the models and codes together and then call the
 * hosting ShoppingCar1Activity's getRefishUi. The item with id "7" shows a clear-out button in
 * place of the toggle, and tapping that button only shows a toast.
 */
package com.elnolin.org.pointshops.PointShopAdapter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.base.util.XLogUtil;
import com.elnolin.org.pointshops.ShoppingCar1Activity;
import com.elnolin.org.pointshops.model.ShoppingCartModel;

import java.util.ArrayList;
import java.util.List;

/********************
 * 选择 type1 ,type2型购物车adadpter
 */
public class ShoppingCar1Adapter extends SuperAdapter<ShoppingCartModel> {


    /**
     * Selected product ids in the order they were chosen. The toggle handler and the two bulk
     * methods keep this list in step with each model's check flag.
     */
    public ArrayList<String> codes = new ArrayList<String>();//被选中物品的数据对象Id

    public ShoppingCar1Activity shoppingCartActivity;


    public ShoppingCar1Adapter(Context context, List<ShoppingCartModel> items) {
        super(context, items, R.layout.item_shoppingcar1);
        // The cast throws ClassCastException unless the adapter is built with a
        // ShoppingCar1Activity as its context.
        shoppingCartActivity = (ShoppingCar1Activity) context;

    }

    @Override
    public void onBind(final SuperViewHolder helper, final int viewType, final int layoutPosition, final ShoppingCartModel item) {
        helper.setImageByUrl(R.id.item_shopping_car_image, item.getImgUrl());
        helper.setText(R.id.item_shopping_car_name, item.getProName());
        helper.setText(R.id.item_shopping_car_num, "积分" + "2000" + "X" + item.getPaynum());//积分和数量
        // Both states are set on every bind because a reused row can still carry the previous
        // item's background.
        if (item.isCheck()) {
            helper.setBackgroundResource(R.id.item_shopping_car_on_or_off, R.mipmap.item_select_on);
        } else {
            helper.setBackgroundResource(R.id.item_shopping_car_on_or_off, R.mipmap.item_select_off);
        }
        helper.setOnClickListener(R.id.item_shopping_car_on_or_off, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isCheck()) {
                    helper.setBackgroundResource(R.id.item_shopping_car_on_or_off, R.mipmap.item_select_off);
                    // Removes the first equal string only. An id is added once per
                    // unchecked-to-checked tap, so that single copy is what gets removed.
                    codes.remove(item.getProId());//将该Id移除
                    item.setCheck(false);
                    for (int i = 0; i < codes.size(); i++) {
                        XLogUtil.E("com.elnolin", codes.get(i));
                    }
                } else {
                    helper.setBackgroundResource(R.id.item_shopping_car_on_or_off, R.mipmap.item_select_on);
                    //将该Id添加到list中
                    codes.add(item.getProId() + "");
                    item.setCheck(true);
                    for (int i = 0; i < codes.size(); i++) {
                        XLogUtil.E("com.elnolin", codes.get(i));
                    }
                }
                // Runs in both branches, after the flag and codes have been updated, so the
                // activity sees the new selection.
                shoppingCartActivity.getRefishUi();

            }
        });
        // Id "7" swaps the toggle for the clear-out button. The else branch restores both views,
        // which a reused row needs.
        if(item.getProId().equals("7")){
            helper.setVisibility(R.id.item_shopping_car_clearout, View.VISIBLE);
            helper.setVisibility(R.id.item_shopping_car_on_or_off, View.GONE);
        }else{
            helper.setVisibility(R.id.item_shopping_car_clearout, View.GONE);
            helper.setVisibility(R.id.item_shopping_car_on_or_off, View.VISIBLE);
        }
        helper.setOnClickListener(R.id.item_shopping_car_clearout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommomUtil.getIns().showToast("删除");
            }
        });


    }

    //全选
    public void btnSelectAllList() {
        // Clearing first keeps ids unique. With three items of which two are checked, codes goes
        // from [a, b] to [a, b, c] rather than holding a and b twice. Every item is checked,
        // including id "7" whose toggle is hidden.
        codes.clear();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = true;
            codes.add(mData.get(i).getProId());//将该Id添加进list
        }
        notifyDataSetChanged();
        shoppingCartActivity.getRefishUi();
    }


    //全不选
    public void btnNoList() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = false;
        }
        codes.clear();
        notifyDataSetChanged();
        shoppingCartActivity.getRefishUi();
    }

    //编辑或完成
    public void seteditButton() {
        // Changes no state; it only asks the list to rebind its rows.
        notifyDataSetChanged();

    }

}
