/*
 * Shows ShoppingCartModel items in item_shoppingcar2 rows. In each row the item can be selected,
 * given a quantity from 1 to 99 and set to one of two exchange options. Selection is mirrored in
 * the model's check flag and the codes id list, and it is reported to the hosting
 * ShoppingCar2Activity through getRefishUi. Quantity and exchange option are written only to the
 * model and the row's views. Select all and select none rewrite every model and codes together.
 */
package com.elnolin.org.pointshops.PointShopAdapter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.base.util.XLogUtil;
import com.elnolin.org.pointshops.ShoppingCar2Activity;
import com.elnolin.org.pointshops.model.ShoppingCartModel;

import java.util.ArrayList;
import java.util.List;

/********************
 * 选择type3型商品购物车Adapter
 */
public class ShoppingCar2Adapter extends SuperAdapter<ShoppingCartModel> {


    /**
     * Selected ids in selection order. The toggle handler and the bulk methods change the check
     * flags and this list together, which keeps them in step.
     */
    public ArrayList<String> codes = new ArrayList<String>();//被选中物品的数据对象Id

    public ShoppingCar2Activity shoppingCartActivity;


    public ShoppingCar2Adapter(Context context, List<ShoppingCartModel> items) {
        super(context, items, R.layout.item_shoppingcar2);
        // Throws ClassCastException unless the context passed in is a ShoppingCar2Activity.
        shoppingCartActivity = (ShoppingCar2Activity) context;

    }

    @Override
    public void onBind(final SuperViewHolder helper, final int viewType, final int layoutPosition, final ShoppingCartModel item) {
        helper.setImageByUrl(R.id.item_shopping_car_image2, item.getImgUrl());
        helper.setText(R.id.item_shopping_car_name2, item.getProName());
        // Both backgrounds are handled on every bind so a reused row never keeps another item's
        // selection look.
        if (item.isCheck()) {
            helper.setBackgroundResource(R.id.item_shopping_car_on_or_off2, R.mipmap.item_select_on);
        } else {
            helper.setBackgroundResource(R.id.item_shopping_car_on_or_off2, R.mipmap.item_select_off);
        }
        helper.setOnClickListener(R.id.item_shopping_car_on_or_off2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isCheck()) {
                    helper.setBackgroundResource(R.id.item_shopping_car_on_or_off2, R.mipmap.item_select_off);
                    // Removes one matching string. Select all clears the list before adding, so
                    // codes holds each id at most once.
                    codes.remove(item.getProId());//将该Id移除
                    item.setCheck(false);
                    for (int i = 0; i < codes.size(); i++) {
                        XLogUtil.E("com.elnolin", codes.get(i));
                    }
                } else {
                    helper.setBackgroundResource(R.id.item_shopping_car_on_or_off2, R.mipmap.item_select_on);
                    //将该Id添加到list中
                    codes.add(item.getProId() + "");
                    item.setCheck(true);
                    for (int i = 0; i < codes.size(); i++) {
                        XLogUtil.E("com.elnolin", codes.get(i));
                    }
                }
                // Runs after both the flag and codes are updated, so whatever the activity reads
                // in getRefishUi already reflects this tap.
                shoppingCartActivity.getRefishUi();

            }
        });
        // The count text is rebound from the model each time, so a reused row shows this item's
        // quantity and not the previous item's.
        helper.setText(R.id.point_shop_change_textnum2, item.getPaynum() + "");
        helper.setOnClickListener(R.id.point_shop_change_minus2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never drops below 1. At 2 a tap shows and stores 1; at 1 it only
                // redraws 1. Quantity changes do not call getRefishUi.
                if (item.getPaynum() > 1) {
                    helper.setText(R.id.point_shop_change_textnum2, item.getPaynum() - 1 + "");
                    item.setPaynum(item.getPaynum() - 1);
                } else {
                    helper.setText(R.id.point_shop_change_textnum2, item.getPaynum() + "");
                }
            }
        });

        helper.setOnClickListener(R.id.point_shop_change_plus2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is 99: at 98 a tap gives 99, and at 99 the count stays where it
                // is.
                if (item.getPaynum() < 99) {
                    helper.setText(R.id.point_shop_change_textnum2, item.getPaynum() + 1 + "");
                    item.setPaynum(item.getPaynum() + 1);
                } else {
                    helper.setText(R.id.point_shop_change_textnum2, item.getPaynum() + "");
                }
            }
        });
        //兑换方式选择

        if (item.getPoint_or_gold() == 0) {//积分兑换
            // A point_or_gold of 0 marks the first option; any other value marks the second.
            helper.setBackgroundResource(R.id.shopping_car_point_or_gold1image2, R.mipmap.item_givecoupon_on);
            helper.setBackgroundResource(R.id.shopping_car_point_or_gold2image2, R.mipmap.item_givecoupon_off);
        } else {//金币兑换
            helper.setBackgroundResource(R.id.shopping_car_point_or_gold1image2, R.mipmap.item_givecoupon_off);
            helper.setBackgroundResource(R.id.shopping_car_point_or_gold2image2, R.mipmap.item_givecoupon_on);
        }
        // The option taps write 0 or 1 to the model and restyle the two icons in place, without
        // notifying the adapter or the activity.
        helper.setOnClickListener(R.id.shopping_car_point_or_gold12, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundResource(R.id.shopping_car_point_or_gold1image2, R.mipmap.item_givecoupon_on);
                helper.setBackgroundResource(R.id.shopping_car_point_or_gold2image2, R.mipmap.item_givecoupon_off);
                item.setPoint_or_gold(0);
            }
        });
        helper.setOnClickListener(R.id.shopping_car_point_or_gold22, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundResource(R.id.shopping_car_point_or_gold1image2, R.mipmap.item_givecoupon_off);
                helper.setBackgroundResource(R.id.shopping_car_point_or_gold2image2, R.mipmap.item_givecoupon_on);
                item.setPoint_or_gold(1);
            }
        });


    }

    //全选
    public void btnSelectAllList() {
        // Clears first, then checks every item and adds its id, so codes ends up in list order
        // with no duplicates.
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
        // Unchecks every model and empties codes, then rebinds and notifies the activity in the
        // same way select all does.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = false;
        }
        codes.clear();
        notifyDataSetChanged();
        shoppingCartActivity.getRefishUi();
    }

    //编辑或完成
    public void seteditButton() {
        // Only rebinds rows; no model or selection state changes here.
        notifyDataSetChanged();

    }

}
