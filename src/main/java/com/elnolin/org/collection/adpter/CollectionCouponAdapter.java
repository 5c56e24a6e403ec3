/*
 * Binds collected-coupon rows, putting the coupon name in each row and passing selection drawing
 * to the shared helper in CollectionEventAdapter. The selection list is the one the owning
 * fragment passes in, so adapter and fragment read and write the same entries. openEdit stores the
 * edit flag and rebinds every row so the selection state is redrawn.
 */
package com.elnolin.org.collection.adpter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.interfaceclass.IEditEvent;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.shop.model.ShopDetailModel;

import java.util.ArrayList;
import java.util.List;

public class CollectionCouponAdapter extends SuperAdapter<ShopDetailModel> implements IEditEvent<ShopDetailModel> {

    ArrayList<ShopDetailModel> listCheck = new ArrayList<>();
    Boolean isOpen = false;
    /**
     * Replaced by the constructor argument; the fragment passes its page size here.
     */
    int maxEditSize = 20;

    public CollectionCouponAdapter(Context context, List<ShopDetailModel> datas, ArrayList<ShopDetailModel> editLists, int maxEditSizes) {
        super(context, datas, R.layout.item_coupon);
        maxEditSize = maxEditSizes;
        listCheck = editLists;
    }

    @Override
    public String getLastId() {
        // Paging cursor from the last loaded row's collect id, or "0" when nothing is loaded; rows
        // with collect ids 9, 7, 4 give "4".
        return getData().size() > 0 ? "" + getData().get(getData().size() - 1).getCollectId() : "0";
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, ShopDetailModel source) {
        helper.setText(R.id.item_coupon_text, source.getCouponName());
        CollectionEventAdapter.bindCheck(helper.itemView, source, listCheck, isOpen, maxEditSize);
    }

    @Override
    public List<ShopDetailModel> getEditList() {
        return listCheck;
    }

    @Override
    public void sendEditList() {

    }

    @Override
    public void openEdit(boolean isOpenEdit) {
        isOpen = isOpenEdit;
        // A full rebind is needed because the edit flag changes how every visible row is drawn.
        notifyDataSetHasChanged();
    }
}
