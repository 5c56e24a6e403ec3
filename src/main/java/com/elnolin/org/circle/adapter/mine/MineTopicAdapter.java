/*
 * Binds TopicModel rows into the item_circle_topic_mine layout, and when the list is empty it
 * reports one row so an empty-state layout with a button appears instead. Each row shows the topic
 * text, time, circle name, a photo grid and the like and comment counts. Clicks on a row open
 * TopicDetailActivity, send a like, or delete the topic after a confirmation dialog. Like and
 * delete both POST the topic id and the cardCode taken from CommomUtil user info, and both show a
 * loading dialog kept in a field. On success each changes the model or the list in place and
 * redraws it, and delete also broadcasts refreshTopicCount.
 */
package com.elnolin.org.circle.adapter.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.circle.view.gridview.FeedGridView;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.circle.TopicDetailActivity;
import com.elnolin.org.circle.model.TopicModel;

import java.util.List;

public class MineTopicAdapter extends SuperAdapter<TopicModel> {
    /**
     * Each field holds the loading dialog from the last call of support or delete. It is handed
     * back to showLoadDialog on the next call and then attached to that request's handler.
     */
    Dialog dialogSuppport, dialogDelete;
    /**
     * Created once in the constructor and shared by every row: supportDrawable1 is drawn when the
     * item is already supported, supportDrawable2 when it is not.
     */
    Drawable supportDrawable2, supportDrawable1;

    @Override
    protected IMulItemViewType<TopicModel> offerMultiItemViewType() {
        return new SimpleMulItemViewType<TopicModel>() {
            @Override
            public int getItemViewType(int postion, TopicModel commentModel) {
                // A null item stands for the empty-state row, and any real topic is type 0.
                if (commentModel == null) {
                    return 1;
                }
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Type 0 uses the topic row layout; type 1 and any other value fall to
                // default_empty.
                switch (viewType) {
                    case 0:
                        return R.layout.item_circle_topic_mine;
                    default:
                        return R.layout.default_empty;
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // With no data this still reports one row, so the empty layout (view type 1) is drawn
        // instead of a blank list. Otherwise the count comes from SuperAdapter.
        return getData().size() == 0 ? 1 : super.getItemCount();
    }

    public MineTopicAdapter(Context context, List<TopicModel> mDatas) {
        super(context, mDatas, null);
        supportDrawable2 = ContextCompat.getDrawable(context, R.mipmap.topic_support_no);
        supportDrawable1 = ContextCompat.getDrawable(context, R.mipmap.topic_support);
        // setCompoundDrawables draws a drawable at its own bounds, so without these calls the
        // icons would have zero size and not show.
        supportDrawable2.setBounds(0, 0, supportDrawable2.getIntrinsicWidth(), supportDrawable2.getIntrinsicHeight());
        supportDrawable1.setBounds(0, 0, supportDrawable1.getIntrinsicWidth(), supportDrawable1.getIntrinsicHeight());
    }

    @Override
    public String getLastId() {
        // Gives the id of the last loaded topic, or "0" when nothing is loaded yet.
        return mData.size() == 0 ? "0" : mData.get(mData.size() - 1).getTopicId();
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, TopicModel item) {
        // Empty-state row: its button broadcasts goCircleMain and then finishes the host, which
        // needs the adapter's context to be an Activity. Returning here skips all topic binding,
        // since the item is null.
        if (viewType == 1) {
            helper.setVisibility(R.id.btn, View.VISIBLE);
            helper.setButtonText(R.id.btn, "去看看");
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().sendBroadcast(new Intent("goCircleMain"));
                    ((Activity) getContext()).finish();
                }
            });
            return;
        }
        // The bottom view shows only under the last topic. The else branch is needed because a
        // recycled holder may still have it visible from an earlier position.
        if (layoutPosition == getData().size() - 1) {
            helper.setVisibility(R.id.bottom, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottom, View.GONE);
        }
        helper.setText(R.id.getTime, item.getGetTime());
        helper.setText(R.id.topicText, item.getTopicText());
        helper.setText(R.id.circle, item.getSocName());

        FeedGridView gv_photo = ((FeedGridView) helper.getView(R.id.gv_photo));
        gv_photo.setPhotoAdapter(item.getImageUrls(), CommomUtil.getIns(), 3);

        TextView support = helper.getView(R.id.support);
        // Only the left drawable (index 0) switches between the supported and unsupported icon.
        // Indexes 1 to 3 pass back the current top, right and bottom drawables so they are kept.
        if (item.isSupport()) {
            support.setCompoundDrawables(supportDrawable1, support.getCompoundDrawables()[1], support.getCompoundDrawables()[2], support.getCompoundDrawables()[3]);
        } else {
            support.setCompoundDrawables(supportDrawable2, support.getCompoundDrawables()[1], support.getCompoundDrawables()[2], support.getCompoundDrawables()[3]);
        }
        support.setText(item.getSupportCount() + "");
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click sends a like only when the topic is not yet supported; nothing here
                // removes a like.
                if (!item.isSupport()) {
                    support(item);
                }
            }
        });

        helper.setText(R.id.comment, item.getCommentCount() + "");
        // Tapping the comment count opens the detail screen with inputState true, while the
        // whole-row click below opens it with false. Both pass the model and its id.
        helper.findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(
                        new Intent(getContext(), TopicDetailActivity.class)
                                .putExtra("topicModel", item)
                                .putExtra("topicId", item.getTopicId())
                                .putExtra("inputState", true));
            }
        });
        helper.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog.getIns(getContext(), null)
                        .setDialogTitle("提示").setDialogMsg("确定要删除这条帖子?")
                        .setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {

                            @Override
                            public void onClickLeft(View v) {
                                // The left button confirms the deletion; the right button's
                                // handler does nothing.
                                delete(item);
                            }

                            @Override
                            public void onClickRight(View v) {
                            }
                        });
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(
                        new Intent(getContext(), TopicDetailActivity.class)
                                .putExtra("topicModel", item)
                                .putExtra("topicId", item.getTopicId())
                                .putExtra("inputState", false));
            }
        });
    }

    /**
     * Posts a like and, on success, changes the model locally instead of reloading it. For
     * example, supportCount 5 becomes 6 and isSupport becomes true, then notifyDataSetChanged
     * redraws every row and the icon switches to supportDrawable1. hasNoData and hasError leave
     * the model unchanged.
     */
    private void support(TopicModel topicModel) {
        dialogSuppport = CommomUtil.getIns().showLoadDialog(dialogSuppport);
        new HttpUtils()
                .setUrl("http://api.community.example/communityapi/support/addTopicSupport")
                .setParams("id", topicModel.getTopicId(), "cardCode", CommomUtil.getIns().getUserInfoValue("cardCode"))
                .setMode(HttpUtils.Mode.Flag)
                .post(new HttpHandler() {
                    @Override
                    public void dealMessage(Message msg) {
                        CommomUtil.getIns().showToast("成功点赞");
                        topicModel.setSupportCount(topicModel.getSupportCount() + 1);
                        topicModel.setSupport(true);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void hasNoData() {

                    }

                    @Override
                    public void hasError() {

                    }
                }.setDialog(dialogSuppport));
    }

    /**
     * Deletes the topic on the server. On success the model is removed from the adapter and
     * refreshTopicCount is broadcast; on no data or an error the list stays as it was.
     */
    private void delete(TopicModel topicModel) {
        dialogDelete = CommomUtil.getIns().showLoadDialog(dialogDelete);
        new HttpUtils()
                .setUrl("http://api.community.example/communityapi/society/delSocietyTopic")
                .setParams("id", topicModel.getTopicId(), "cardCode", CommomUtil.getIns().getUserInfoValue("cardCode"))
                .setMode(HttpUtils.Mode.Flag)
                .post(new HttpHandler() {
                    @Override
                    public void dealMessage(Message msg) {
                        CommomUtil.getIns().showToast("删除成功");
                        remove(topicModel);
                        getContext().sendBroadcast(new Intent("refreshTopicCount"));
                    }

                    @Override
                    public void hasNoData() {
                    }

                    @Override
                    public void hasError() {
                    }
                }.setDialog(dialogDelete));
    }
}
