/*
 * Fills one item_scan row for each ScanModel, showing str in the title view and strcont in the
 * content view.
 */
package com.elnolin.org.scan.dialog;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

public class ScanAdapter extends SuperAdapter<ScanModel> {
    public ScanAdapter(Context context, List<ScanModel> items) {
        // Every row uses this single layout, so onBind ignores viewType and only sets the two
        // texts.
        super(context, items, R.layout.item_scan);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, ScanModel item) {
        helper.setText(R.id.scan_item_title,item.getStr());
        helper.setText(R.id.scan_item_cont,item.getStrcont());
    }
}
