/*
 * Adapter for EventModel rows inflated from R.layout.item_event; onBind sets no views, so each row
 * shows the layout exactly as inflated.
 */
package com.elnolin.org.main.fragment.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.event.model.EventModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class MainListAdapter extends SuperAdapter<EventModel> {
    public MainListAdapter(Context context, List<EventModel> items) {
        super(context, items, R.layout.item_event);
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, EventModel item) {

    }
}
