/*
 * Lists the comments under a topic using the topic row layout, with that layout's topic_bottom
 * section hidden. getCount never reports zero, so an empty list still yields one row. onBind shows
 * the no_img view and hides item_detail whenever it is given a null item, and otherwise fills in
 * the commenter, time, text and avatar.
 */
package com.elnolin.org.circle.adapter;

import android.content.Context;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.circle.model.CommentModel;

import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends SuperAdapter<CommentModel> {

    @Override
    public int getCount() {
        // With 0 comments the count is 1; with 3 comments it is 3.
        return getData().size() == 0 ? 1 : getData().size();
    }

    public CommentAdapter(Context context, List<CommentModel> mData) {
        super(context, mData, R.layout.item_circle_topic);
    }


    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final CommentModel item) {

        if (item == null) {
            helper.setViewVisible(R.id.no_img, View.VISIBLE);
            helper.setViewVisible(R.id.item_detail, View.GONE);
        } else {
            helper.setViewVisible(R.id.item_detail, View.VISIBLE);
            helper.setViewVisible(R.id.no_img, View.GONE);
            // The row layout is shared with topic rows, so its topic_bottom section is hidden for
            // comments.
            helper.setViewVisible(R.id.topic_bottom, View.GONE);
            helper.setText(R.id.username, item.getUserName());
            helper.setText(R.id.getTime, item.getRegTime());
            helper.setText(R.id.topicText, item.getContent());
            helper.setImageByUrl(R.id.headImg, item.getUserHead(), R.mipmap.head_default);
            helper.setOnClickListener(R.id.headImg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens the commenter's profile through the shared utility
                    // singleton, keyed by memberId.
                    CommomUtil.getIns().gotoFriendInfo(item.memberId);
                }
            });
        }

    }
}
