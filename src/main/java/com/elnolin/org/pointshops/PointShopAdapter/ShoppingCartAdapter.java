/*
 * Backs the main cart list. Each ShoppingCartModel row shows an image, a name, a select toggle, a
 * 1–99 quantity stepper, a two-way exchange option, and one of two edit views chosen by changenum.
 * Selection is kept in each model's check flag and in codes, and every toggle or bulk change calls
 * the hosting ShoppingCartActivity's getRefishUi. The row at position outNum shows a clear-out
 * button. Select all checks only the rows before outNum and keeps the existing choices from outNum
 * on.
 */
package com.elnolin.org.pointshops.PointShopAdapter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.base.util.XLogUtil;
import com.elnolin.org.pointshops.ShoppingCartActivity;
import com.elnolin.org.pointshops.model.ShoppingCartModel;

import java.util.ArrayList;
import java.util.List;

/********************
 * 积分商品购物车adapter
 */
public class ShoppingCartAdapter extends SuperAdapter<ShoppingCartModel> {


    /**
     * Ids of selected items. A tap adds an id once on check and removes it on uncheck, and the
     * bulk methods rebuild the list from scratch.
     */
    public ArrayList<String> codes = new ArrayList<String>();//被选中物品的数据对象Id

    /**
     * A value of 0 shows item_change1 in every row; any other value shows item_change2. Set this
     * field, then call seteditButton so the rows rebind.
     */
    public int changenum = 0;
    public ShoppingCartActivity shoppingCartActivity;

    /**
     * Defaults to 0, so until a caller sets it the first row gets the clear-out button and select
     * all checks no new rows.
     */
    public int outNum;//在该位置显示清除项，全选只选其前的商品

    public ShoppingCartAdapter(Context context, List<ShoppingCartModel> items) {
        super(context, items, R.layout.item_shoppingcar);
        // Throws ClassCastException unless the context is a ShoppingCartActivity.
        shoppingCartActivity = (ShoppingCartActivity) context;

    }

    /**
     * Delegates unchanged, so the view type is whatever SuperAdapter reports.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBind(final SuperViewHolder helper, final int viewType, final int layoutPosition, final ShoppingCartModel item) {

        // Widening the first char gives its character code, which is only logged: id "15" logs
        // "49??". An empty id throws StringIndexOutOfBoundsException here.
        int section = item.getProId().charAt(0);
        XLogUtil.E("com.elnolin", section + "??");

        helper.setImageByUrl(R.id.item_shopping_car_image, item.getImgUrl());
        helper.setText(R.id.item_shopping_car_name, item.getProName());
        helper.setText(R.id.item_shopping_car_num, "积分" + "2000" + "X" + item.getPaynum());//积分和数量
        if (changenum == 0) {
            helper.setVisibility(R.id.item_change1, View.VISIBLE);
            helper.setVisibility(R.id.item_change2, View.GONE);
        } else {
            helper.setVisibility(R.id.item_change1, View.GONE);
            helper.setVisibility(R.id.item_change2, View.VISIBLE);
        }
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
                    // Removes one equal id string. A checked row's id is present exactly once, so
                    // this clears that entry.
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
                // Called in both branches, only after the flag and codes agree.
                shoppingCartActivity.getRefishUi();

            }
        });
        helper.setText(R.id.point_shop_change_textnum, item.getPaynum() + "");
        helper.setOnClickListener(R.id.point_shop_change_minus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at 1 or more. From 3 a tap shows and stores 2; at 1 it just
                // redraws 1. No activity refresh follows.
                if (item.getPaynum() > 1) {
                    helper.setText(R.id.point_shop_change_textnum, item.getPaynum() - 1 + "");
                    item.setPaynum(item.getPaynum() - 1);
                } else {
                    helper.setText(R.id.point_shop_change_textnum, item.getPaynum() + "");
                }
            }
        });

        helper.setOnClickListener(R.id.point_shop_change_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the quantity at 99 in the same way.
                if (item.getPaynum() < 99) {
                    helper.setText(R.id.point_shop_change_textnum, item.getPaynum() + 1 + "");
                    item.setPaynum(item.getPaynum() + 1);
                } else {
                    helper.setText(R.id.point_shop_change_textnum, item.getPaynum() + "");
                }
            }
        });
        //兑换方式选择

        if (item.getPoint_or_gold() == 0) {//积分兑换
            // A point_or_gold of 0 selects the first icon and anything else selects the second.
            // The taps below write 0 or 1 directly to the model.
            helper.setBackgroundResource(R.id.shopping_car_point_or_gold1image, R.mipmap.item_givecoupon_on);
            helper.setBackgroundResource(R.id.shopping_car_point_or_gold2image, R.mipmap.item_givecoupon_off);
        } else {//金币兑换
            helper.setBackgroundResource(R.id.shopping_car_point_or_gold1image, R.mipmap.item_givecoupon_off);
            helper.setBackgroundResource(R.id.shopping_car_point_or_gold2image, R.mipmap.item_givecoupon_on);
        }
        helper.setOnClickListener(R.id.shopping_car_point_or_gold1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundResource(R.id.shopping_car_point_or_gold1image, R.mipmap.item_givecoupon_on);
                helper.setBackgroundResource(R.id.shopping_car_point_or_gold2image, R.mipmap.item_givecoupon_off);
                item.setPoint_or_gold(0);
            }
        });
        helper.setOnClickListener(R.id.shopping_car_point_or_gold2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundResource(R.id.shopping_car_point_or_gold1image, R.mipmap.item_givecoupon_off);
                helper.setBackgroundResource(R.id.shopping_car_point_or_gold2image, R.mipmap.item_givecoupon_on);
                item.setPoint_or_gold(1);
            }
        });


        // Only the row at outNum shows the clear-out button, and that button only shows a toast.
        if (layoutPosition == outNum) {
            helper.setVisibility(R.id.item_shopping_car_clearout, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.item_shopping_car_clearout, View.GONE);
        }
        // Ids "15" and "12" hide their toggle, so a tap can't select them. Select all still checks
        // them if they sit before outNum.
        if (item.getProId().equals("15") || item.getProId().equals("12")) {
            helper.setVisibility(R.id.item_shopping_car_on_or_off, View.GONE);
        } else {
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
        codes.clear();
        // Rows from outNum on keep their current choice. With 5 rows, outNum 2 and only row 3
        // checked, codes ends as [id3, id0, id1]. With outNum 0 this loop keeps every existing
        // choice and the next loop adds none.
        for (int i = outNum; i < mData.size(); i++) {
            if (mData.get(i).isCheck) {
                codes.add(mData.get(i).getProId());
            }
        }
        // outNum must not exceed the list size, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < outNum; i++) {
            mData.get(i).isCheck = true;
            codes.add(mData.get(i).getProId());//将该Id添加进list
        }
        notifyDataSetChanged();
        shoppingCartActivity.getRefishUi();
    }


    //全不选
    public void btnNoList() {
        // Unlike select all, this clears every row, including those at or after outNum.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = false;
        }
        codes.clear();
        notifyDataSetChanged();
        shoppingCartActivity.getRefishUi();
    }


    //编辑或完成
    public void seteditButton() {
        // Rebinds all rows, which is how a new changenum value reaches the edit views.
        notifyDataSetChanged();
        notifyDataSetHasChanged();

    }

}
