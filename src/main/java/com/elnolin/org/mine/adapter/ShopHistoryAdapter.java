/*
 * Lists purchase history entries, using an empty placeholder row for null entries and a history
 * row for the rest. The type callback maps null to 0 and non-null to 1, and the layout callback
 * maps 1 to the history layout and anything else to the placeholder. onBind then writes the item
 * name, log date and price.
 */
package com.elnolin.org.mine.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.history.HistoryInfo;

public class ShopHistoryAdapter extends SuperAdapter<HistoryInfo> {


    public ShopHistoryAdapter(Context context, List<HistoryInfo> items) {
        // No fixed layout is given here; the per-type layouts below supply it.
        super(context, items, null);
    }

    @Override
    protected IMulItemViewType<HistoryInfo> offerMultiItemViewType() {
        return new SimpleMulItemViewType<HistoryInfo>() {
            @Override
            public int getItemViewType(int position, HistoryInfo historyInfo) {
                if (historyInfo == null) {
                    return 0;
                }
                return 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 1) {
                    return R.layout.item_shophistory;
                } else {
                    return R.layout.default_empty;
                }
            }
        };
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, HistoryInfo item) {
        // Checking the item rather than the view type has the same effect, since only null items
        // get the placeholder type.
        if (item == null) {
            return;
        }
        helper.setText(R.id.item_shophistory_name,""+item.getItemname());
        helper.setText(R.id.item_shophistory_time,""+item.getLogdate());
        helper.setText(R.id.item_shophistory_num, item.getPrice()+"");
    }
}
