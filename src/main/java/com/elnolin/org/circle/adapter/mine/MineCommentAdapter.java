/*
 * Lists the comments the user has written, each with its text, the topic text it belongs to and
 * the circle name, and with a load animation enabled. A null item gets view type 1 and the
 * default_empty layout, whose button broadcasts "goCircleMain" and finishes the Activity. Deleting
 * asks for confirmation in a MessageDialog, then posts the comment id with the user's cardCode,
 * and on success removes the model from the adapter. Tapping the topic area or the row opens
 * TopicDetailActivity by topic id, differing only in isScroll.
 */
package com.elnolin.org.circle.adapter.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.base.refresh.superadapter.animation.ScaleInAnimation;
import com.elnolin.org.circle.TopicDetailActivity;
import com.elnolin.org.circle.model.CommentModel;

import java.util.List;

/**
 * 我的评论列表
 */
public class MineCommentAdapter extends SuperAdapter<CommentModel> {

    @Override
    protected IMulItemViewType<CommentModel> offerMultiItemViewType() {
        return new SimpleMulItemViewType<CommentModel>() {
            @Override
            public int getItemViewType(int position, CommentModel commentModel) {
                // Only a null item is type 1, and onBind depends on that because its else branch
                // never reads item.
                return commentModel == null ? 1 : 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case 0:
                        return R.layout.item_circle_topic_comment_mine;
                    default:
                        return R.layout.default_empty;
                }
            }
        };
    }

    // 无数据时保留一项，用于显示空页面
    @Override
    public int getItemCount() {
        return getData().size() == 0 ? 1 : super.getItemCount();
    }


    public MineCommentAdapter(Context context, List<CommentModel> list) {
        // No fixed layout is passed; getLayoutId picks item_circle_topic_comment_mine for type 0
        // and default_empty for any other type.
        super(context, list, null);
        setOnlyOnce(false);
        enableLoadAnimation(300, new ScaleInAnimation());
    }

    @Override
    public String getLastId() {
        // Returns "0" for an empty list, and otherwise the commentId of the last loaded comment,
        // not its topic id.
        return mData.size() == 0 ? "0" : mData.get(mData.size() - 1).getCommentId();
    }

    /**
     * Loading dialog for deletes. It is passed back into showLoadDialog on each request and
     * replaced by the result.
     */
    Dialog dialogDelete;

    @Override
    public void onBind(SuperViewHolder helper, final int viewType, int layoutPosition, final CommentModel item) {
        if (viewType == 0) {
            helper.setVisibility(R.id.item_detail, View.VISIBLE);
            helper.setVisibility(R.id.no_img, View.GONE);
            helper.setVisibility(R.id.topic_bottom, View.GONE);
            helper.setText(R.id.username, item.getUserName());
            helper.setText(R.id.getTime, item.getRegTime());
            helper.setText(R.id.topicText, item.getContent());
            helper.setText(R.id.topicText2, item.getTopicContent());
            helper.setText(R.id.circle, item.getSocName());
            helper.setImageByUrl(R.id.headImg, item.getUserHead(), R.mipmap.head_default);
            // Deleting takes two steps: this click only opens the confirmation dialog, and delete
            // runs from its left button, while the right button's handler is empty.
            helper.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MessageDialog.getIns(getContext(), null).
                            setDialogTitle("提示").
                            setDialogMsg("确定要删除这条评论?").
                            setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {
                                @Override
                                public void onClickLeft(View v) {
                                    delete(item);
                                }

                                @Override
                                public void onClickRight(View v) {

                                }
                            });

                }
            });

            helper.setOnClickListener(R.id.topicRel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The topic area opens the detail with isScroll false, and the whole row below
                    // with isScroll true. Both pass only the topic id, with no topic model.
                    getContext().startActivity(new Intent(getContext(), TopicDetailActivity.class)
                            .putExtra("topicId", item.getTopicId())
                            .putExtra("isScroll", false)
                    );
                }
            });

            helper.setOnClickListener(R.id.headImg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommomUtil.getIns().gotoFriendInfo(item.memberId);
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), TopicDetailActivity.class)
                            .putExtra("topicId", item.getTopicId())
                            .putExtra("isScroll", true)
                    );
                }
            });
        } else {
            // Empty-page row: item is null here, so only the button is set up, and its click needs
            // an Activity context for the cast.
            helper.setVisibility(R.id.btn, View.VISIBLE);
            helper.setButtonText(R.id.btn, "去看看");
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().sendBroadcast(new Intent("goCircleMain"));
                    ((Activity) getContext()).finish();
                }
            });
        }
    }

    private void delete(final CommentModel topicModel) {
        // Shows the loading dialog, then posts the comment id and cardCode in Flag mode, with the
        // dialog attached to the handler.
        dialogDelete = CommomUtil.getIns().showLoadDialog(dialogDelete);
        (new HttpUtils()
                .setUrl("http://api.example/circleapi/comment/delComment")
                .setParams("id", topicModel.getCommentId(), "cardCode", CommomUtil.getIns().getUserInfoValue("cardCode")).setMode(HttpUtils.Mode.Flag)).post(new HttpHandler() {
            @Override
            public void hasError() {

            }

            @Override
            public void hasNoData() {

            }

            @Override
            public void dealMessage(Message msg) {
                CommomUtil.getIns().showToast("删除成功");
                // The adapter's list changes only after the server reports success; the toast is
                // shown first, then the matching model is passed to remove.
                remove(topicModel);
            }
        }.setDialog(dialogDelete));
    }
}
