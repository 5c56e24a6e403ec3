package com.elnolin.org.event.winning;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.event.mine.model.MineEventModel;

import java.util.List;

/**
 * One row per winning record on item_winning.
 */
public class WinningAdapter extends SuperAdapter<MineEventModel> {

    public WinningAdapter(Context context, List<MineEventModel> list) {
        super(context, list, R.layout.item_winning);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MineEventModel item) {
        // MineEventModel carries no fields yet, so the row has nothing to fill in.
    }
}
