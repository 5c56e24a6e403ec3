/*
 * Renders the topics of one circle, each row showing author, time, text, a photo grid, and support
 * and comment counts. Tapping the comment count opens TopicDetailActivity with inputState true;
 * tapping the rest of the row opens it with false; tapping the avatar opens the author's profile.
 * Tapping support on a topic not yet supported posts a support request. On success the model's
 * count and flag are updated, and the model is broadcast as "refreshTopic".
 */
package com.elnolin.org.circle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.app.CcViewHolder;
import com.elnolin.org.base.circle.view.gridview.FeedGridView;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.circle.TopicDetailActivity;
import com.elnolin.org.circle.model.CirCleModel;
import com.elnolin.org.circle.model.TopicModel;

/**
 * 话题列表
 */
public class TopicAdapter extends CcBaseAdapter<TopicModel> {
    /**
     * Loading dialog for support requests. The previous dialog is handed to showLoadDialog and its
     * result is stored back, so this one field serves every request from this adapter.
     */
    Dialog dialogSuppport;
    CirCleModel cirCleModel;
    Drawable supportDrawable2;
    Drawable supportDrawable1;

    public TopicAdapter(Context mContext, CommomUtil commomUtil, CirCleModel cirCleModel) {
        super(mContext, R.layout.item_circle_topic, commomUtil);
        this.cirCleModel = cirCleModel;
        supportDrawable2 = ContextCompat.getDrawable(mContext, R.mipmap.topic_support_no);
        supportDrawable1 = ContextCompat.getDrawable(mContext, R.mipmap.topic_support);
        // setCompoundDrawables needs drawables that already have bounds, so both icons are sized
        // once here to their intrinsic width and height, then reused by every row.
        supportDrawable2.setBounds(0, 0, supportDrawable2.getIntrinsicWidth(), supportDrawable2.getIntrinsicHeight());
        supportDrawable1.setBounds(0, 0, supportDrawable1.getIntrinsicWidth(), supportDrawable1.getIntrinsicHeight());
    }

    @Override
    public void convert(CcViewHolder helper, final TopicModel item) {
        // Only the last row, at position size minus one, shows the bottom view. The else branch
        // matters because recycled views keep the visibility set for an earlier position.
        if (helper.getPosition() == mDatas.size() - 1) {
            helper.setViewVisible(R.id.bottom, View.VISIBLE);
        } else {
            helper.setViewVisible(R.id.bottom, View.GONE);
        }
        helper.setText(R.id.username, item.getUserName());
        helper.setText(R.id.getTime, item.getGetTime());
        helper.setText(R.id.topicText, item.getTopicText());
        helper.setImageByUrl(R.id.headImg, item.getUserHead(), R.mipmap.head_default);
        FeedGridView feedGridView = helper.getView(R.id.gv_photo);
        feedGridView.setPhotoAdapter(item.getImageUrls(), commomUtil, 3);
        TextView support = helper.getView(R.id.support);
        // Only the left drawable switches between the supported and unsupported icon.
        // getCompoundDrawables returns left, top, right and bottom, so indexes 1 to 3 pass the
        // current ones back unchanged.
        if (item.isSupport())
            support.setCompoundDrawables(supportDrawable1, support.getCompoundDrawables()[1], support.getCompoundDrawables()[2], support.getCompoundDrawables()[3]);
        else
            support.setCompoundDrawables(supportDrawable2, support.getCompoundDrawables()[1], support.getCompoundDrawables()[2], support.getCompoundDrawables()[3]);
        // Appending an empty string turns the count into text; an int passed alone to setText
        // would be taken as a string resource id.
        support.setText(item.getSupportCount() + "");
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on an already supported topic does nothing, so this row cannot send a
                // second support.
                if (!item.isSupport())
                    support(item);
            }
        });
        helper.setText(R.id.comment, item.getCommentCount() + "");
        helper.getView(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both detail intents carry the same circle, topic model and topic id. They differ
                // only in inputState: true here, false for the row click below.
                mContext.startActivity(new Intent(mContext, TopicDetailActivity.class).putExtra("cirCleModel", cirCleModel)
                        .putExtra("topicModel", item)
                        .putExtra("topicId", item.getTopicId())
                        .putExtra("inputState", true));
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TopicDetailActivity.class).
                        putExtra("cirCleModel", cirCleModel).
                        putExtra("topicModel", item).
                        putExtra("topicId", item.getTopicId())
                        .putExtra("inputState", false));
            }
        });
        helper.setViewOnclickListener(R.id.headImg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commomUtil.gotoFriendInfo(item.memberId);
            }
        });
    }


    /**
     * Shows the loading dialog, then posts the topic id and the user's cardCode in Flag mode, with
     * the dialog attached to the handler through setDialog.
     */
    private void support(final TopicModel topicModel) {
        dialogSuppport = commomUtil.showLoadDialog(dialogSuppport);
        (new HttpUtils()
                .setUrl("http://api.example/circleapi/support/addTopicSupport")
                .setParams("id", topicModel.getTopicId(), "cardCode", commomUtil.getUserInfoValue("cardCode")).setMode(HttpUtils.Mode.Flag)).post(new HttpHandler() {
            @Override
            public void hasError() {

            }

            @Override
            public void hasNoData() {

            }

            @Override
            public void dealMessage(Message msg) {
                // On success the model is changed in place: a count of 4 becomes 5, and the flag
                // now set blocks further clicks. The refreshTopic broadcast carries the updated
                // model to any registered receiver.
                commomUtil.showToast("成功点赞");
                topicModel.setSupportCount(topicModel.getSupportCount() + 1);
                topicModel.setSupport(true);
                mContext.sendBroadcast(new Intent("refreshTopic").putExtra("topicModel", topicModel));
            }
        }.setDialog(dialogSuppport));
    }
}
