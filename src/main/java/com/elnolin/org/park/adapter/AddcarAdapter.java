/*
 * Fills each item_addcarnum cell with the plate text of one AddcarModel. Only carNumber is read,
 * so the model's other fields do not affect the grid.
 */
package com.elnolin.org.park.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.park.model.AddcarModel;

import java.util.List;

/**
 * The member's bound plates, one cell each in the parking page's grid (item_addcarnum).
 */
public class AddcarAdapter extends SuperAdapter<AddcarModel> {

    public AddcarAdapter(Context context, List<AddcarModel> items) {
        super(context, items, R.layout.item_addcarnum);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, AddcarModel item) {
        helper.setText(R.id.item_addcarnum, item.getCarNumber());
    }
}
