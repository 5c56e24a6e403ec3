/*
 * Binds each collected shop to the item_shop layout and, through CollectionEventAdapter.bindCheck,
 * makes the row pickable while edit mode is on. The edit list passed in is kept by reference, so
 * the rows picked here are the ones the caller reads back via getEditList. openEdit switches edit
 * mode and rebinds every row, which shows or clears the selection state.
 */
package com.elnolin.org.collection.adpter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.interfaceclass.IEditEvent;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.shop.model.ShopModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The collected shops of 我的收藏, like CollectionCouponAdapter; it holds the fragment's edit list
 * (the rows chosen for removal): while editing, a tap on a row picks or drops it, up to
 * maxEditSize rows.
 */
public class CollectionShopAdapter extends SuperAdapter<ShopModel> implements IEditEvent<ShopModel> {

    ArrayList<ShopModel> listCheck = new ArrayList<>();
    /**
     * Boxed Boolean, unboxed when passed to bindCheck; it starts false, so rows are not pickable
     * until openEdit(true).
     */
    Boolean isOpen = false;
    int maxEditSize = 20;

    public CollectionShopAdapter(Context context, List<ShopModel> datas, ArrayList<ShopModel> editLists, int maxEditSizes) {
        super(context, datas, R.layout.item_shop);
        maxEditSize = maxEditSizes;
        // The same list object as the caller's, not a copy; picks made by row taps show up in the
        // caller's list directly.
        listCheck = editLists;
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, ShopModel source) {
        helper.setVisibility(R.id.shop_rel, View.VISIBLE);
        helper.setVisibility(R.id.img, View.GONE);
        helper.setText(R.id.item_shop_name, source.getStoreName());
        helper.setText(R.id.item_shop_address, "地址:" + source.getAddress());
        helper.setImageByUrl(R.id.item_shop_background, source.getBanner());
        // The logo call passes shop_unload_image as a third argument; the banner call passes none.
        helper.setImageByUrl(R.id.item_shop_logo, source.getLogo(), R.mipmap.shop_unload_image);
        // Attaches the click handler that, in edit mode, picks or drops this shop, stopping at
        // maxEditSize picks.
        CollectionEventAdapter.bindCheck(helper.itemView, source, listCheck, isOpen, maxEditSize);
    }

    @Override
    public List<ShopModel> getEditList() {
        return listCheck;
    }

    @Override
    public void sendEditList() {

    }

    @Override
    public void openEdit(boolean isOpenEdit) {
        isOpen = isOpenEdit;
        notifyDataSetHasChanged();
    }
}
