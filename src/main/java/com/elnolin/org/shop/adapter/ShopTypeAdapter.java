/*
 * Presents PubModel entries as single-line text rows of item_text_defaut, showing each entry's
 * name with a leading space.
 */
package com.elnolin.org.shop.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.app.CcViewHolder;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.model.pub.PubModel;

import java.util.List;

public class ShopTypeAdapter extends CcBaseAdapter<PubModel> {

    public ShopTypeAdapter(Context mContext, CommomUtil commomUtil) {
        super(mContext, R.layout.item_text_defaut, commomUtil);
    }

    public ShopTypeAdapter(Context mContext, CommomUtil commomUtil, List<PubModel> list) {
        super(mContext, R.layout.item_text_defaut, commomUtil);
        // Clearing first means the adapter holds exactly the given list's entries, not anything
        // the base constructor left in mDatas.
        mDatas.clear();
        mDatas.addAll(list);
    }

    @Override
    public void convert(CcViewHolder helper, PubModel item) {
        helper.setText(R.id.default_text, " " + item.getName());
    }
}
