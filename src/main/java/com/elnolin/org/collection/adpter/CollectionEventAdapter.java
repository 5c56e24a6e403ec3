package com.elnolin.org.collection.adpter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.interfaceclass.IEditEvent;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.event.model.EventModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The collected events of 我的收藏, like CollectionCouponAdapter; it holds the fragment's edit list
 * (the rows chosen for removal).
 */
public class CollectionEventAdapter extends SuperAdapter<EventModel> implements IEditEvent<EventModel> {

    ArrayList<EventModel> listCheck = new ArrayList<>();
    Boolean isOpen = false;
    int maxEditSize = 20;

    public CollectionEventAdapter(Context context, List<EventModel> datas, ArrayList<EventModel> editLists, int maxEditSizes) {
        super(context, datas, R.layout.item_event);
        maxEditSize = maxEditSizes;
        listCheck = editLists;
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, EventModel source) {

    }

    @Override
    public List<EventModel> getEditList() {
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
