/*
 * Binds each circle model to an item_circle row: the name in the application-wide typeface,
 * labelled topic, member and heat counts, and the logo loaded from its URL. Tapping a row opens
 * CircleDetailActivity with that row's model under the extra "cirCleModel".
 */
package com.elnolin.org.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.CirCleApplication;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.circle.CircleDetailActivity;
import com.elnolin.org.circle.model.CirCleModel;

import java.util.List;

/**
 * 圈子适配器
 */
public class CircleAdapter extends SuperAdapter<CirCleModel> {
    public CircleAdapter(Context context, List<CirCleModel> list) {
        super(context, list, R.layout.item_circle);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final CirCleModel item) {
        TextView name = helper.getView(R.id.tv_name);
        // The typeface is read from the application singleton's field, so every row uses the same
        // Typeface object.
        name.setTypeface(CirCleApplication.getIns().typeface);
        name.setText(item.getName());
        // Each count is appended to its label string, so a topic count of 12 shows as the label
        // followed directly by 12.
        helper.setText(R.id.topicCount, "总话题" + item.getTopicCount());
        helper.setText(R.id.personCount, "圈宝" + item.getPersonCount());
        helper.setText(R.id.hotCount, "热度" + item.getHotCount());
        helper.setImageByUrl(R.id.img, item.getLogo());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), CircleDetailActivity.class)
                        .putExtra("cirCleModel", item));
            }
        });

    }

}
