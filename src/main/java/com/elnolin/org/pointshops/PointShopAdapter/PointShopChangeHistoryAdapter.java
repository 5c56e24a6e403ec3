/*
 * Supplies PointShopChangeHistoryModel items to a list whose rows are inflated from
 * item_pointchangehistory, but binds no model data into those rows.
 */
package com.elnolin.org.pointshops.PointShopAdapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.pointshops.model.PointShopChangeHistoryModel;

import java.util.List;

/********************
 * 选择积分兑换记录
 */
public class PointShopChangeHistoryAdapter extends SuperAdapter<PointShopChangeHistoryModel> {


    public PointShopChangeHistoryAdapter(Context context, List<PointShopChangeHistoryModel> items) {
        super(context, items, R.layout.item_pointchangehistory);
    }

    /**
     * Writes nothing to the row, so each item shows the layout exactly as inflated, whatever its
     * model holds.
     */
    @Override
    public void onBind(SuperViewHolder helper, final int viewType, final int layoutPosition, final PointShopChangeHistoryModel item) {

    }

}
