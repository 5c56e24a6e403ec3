package com.elnolin.org.collection.adpter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.interfaceclass.IEditEvent;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.event.model.EventModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The collected events of 我的收藏, like CollectionCouponAdapter; it holds the fragment's edit list
 * (the rows chosen for removal): while editing, a tap on a row picks or drops it, up to
 * maxEditSize rows.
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
        helper.setText(R.id.item_event_name, source.proName);
        helper.setText(R.id.item_event_time, source.startTime);
        helper.setImageByUrl(R.id.item_event_image, source.imgUrl);
        bindCheck(helper.itemView, source, listCheck, isOpen, maxEditSize);
    }

    /** A row shows selected while picked; a tap while editing picks it (up to max rows) or drops it. */
    static <T> void bindCheck(final View row, final T item, final List<T> picked, final boolean editing, final int max) {
        row.setSelected(editing && picked.contains(item));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editing) return;
                if (!picked.remove(item) && picked.size() < max) picked.add(item);
                row.setSelected(picked.contains(item));
            }
        });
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
