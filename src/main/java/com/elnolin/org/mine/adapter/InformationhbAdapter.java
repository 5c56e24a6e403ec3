/*
 * Binds each hobby entry's name into the single text view of the hobby item layout. The context
 * and the shared utility object are passed through to the base adapter that drives the list.
 */
package com.elnolin.org.mine.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.app.CcViewHolder;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.mine.mode.hobbyModel;

public class InformationhbAdapter extends CcBaseAdapter<hobbyModel> {


    public InformationhbAdapter(Context context, CommomUtil commom) {
        super(context, R.layout.item_information_hobby, commom);

    }

    @Override
    public void convert(CcViewHolder helper, hobbyModel item) {
        helper.setText(R.id.information_hobby, item.getName());
    }
}
