/*
 * Binds each MyFootModel row to the item_myfoot layout, showing the day of the month of its date
 * and a sentence giving its step count.
 */
package com.elnolin.org.walk;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcDateUtil;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.text.ParseException;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class MyFootAdapter extends SuperAdapter<MyFootModel>{
    public MyFootAdapter(Context context, List<MyFootModel> items) {
        super(context, items, R.layout.item_myfoot);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, MyFootModel item) {
        try {
            // CcDateUtil parses the date string, which is then reformatted as a two-digit day, so
            // the 5th shows 05. A ParseException leaves the day blank instead of failing the bind.
            helper.setText(R.id.item_myfoot_text, DateFormatUtils.format(CcDateUtil.convertStringToDate(item.getDate()),"dd"));
        } catch (ParseException e) {
            helper.setText(R.id.item_myfoot_text, "");
            e.printStackTrace();
        }
        // Reads "共行走了N步" (walked N steps in total).
        helper.setText(R.id.item_myfoot_text2, "共行走了" + item.getCount() + "步");
    }
}
