/*
 * Binds each notice to a fixed row layout, showing its title, content and creation time. Tapping a
 * row opens the notice detail screen and passes the whole notice model along.
 */
package com.elnolin.org.community.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.community.model.NoticeModel;

import java.util.List;

/**
 * 社区公告
 */
public class CommunityNoticeAdpter extends SuperAdapter<NoticeModel> {

    public CommunityNoticeAdpter(Context context, List<NoticeModel> items) {
        super(context, items, R.layout.item_community_notice);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final NoticeModel item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.desc,item.getContent());
        helper.setText(R.id.time,item.getCreatTime());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice object itself is passed as an extra under "noticeModel", so
                // NoticeModel must be Serializable or Parcelable for putExtra to accept it.
                getContext().startActivity(new Intent(getContext(),NoticeDetailActivity.class)
                        .putExtra("noticeModel",item));
            }
        });

    }

}
