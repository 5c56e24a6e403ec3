/*
 * Lists the user's own circles with the same row layout as the main circle list, plus a dark
 * filter over each logo. A null item gets view type 1 and the default_empty layout, whose button
 * broadcasts "goCircleMain" and finishes the current Activity. Together with an item count of 1
 * for empty data, this produces an empty page. getLastId reports the id of the last loaded circle,
 * or "0".
 */
package com.elnolin.org.circle.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.CirCleApplication;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.circle.CircleDetailActivity;
import com.elnolin.org.circle.model.CirCleModel;

import java.util.List;

/**
 * 我的圈子列表
 */
public class MineCircleAdapter extends SuperAdapter<CirCleModel> {

    @Override
    protected IMulItemViewType<CirCleModel> offerMultiItemViewType() {
        return new SimpleMulItemViewType<CirCleModel>() {
            @Override
            public int getItemViewType(int position, CirCleModel commentModel) {
                return commentModel == null ? 1 : 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case 0:
                        return R.layout.item_circle;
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

    public MineCircleAdapter(Context context, List<CirCleModel> items) {
        // No fixed layout is passed here; each row's layout comes from getLayoutId for its view
        // type.
        super(context, items, null);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final CirCleModel item) {
        // View type 1 is the row for a null item, so this branch never reads item and only sets up
        // the button.
        if (viewType == 1) {
            helper.setVisibility(R.id.btn, View.VISIBLE);
            helper.setButtonText(R.id.btn, "去看看");
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity to finish it after the broadcast, so this
                    // adapter must be created with an Activity context.
                    getContext().sendBroadcast(new Intent("goCircleMain"));
                    ((Activity) getContext()).finish();
                }
            });
        } else {
            TextView name = helper.getView(R.id.tv_name);
            name.setTypeface(CirCleApplication.getIns().typeface);
            name.setText(item.getName());
            helper.setText(R.id.topicCount, "总话题" + item.getTopicCount());
            helper.setText(R.id.personCount, "圈宝" + item.getPersonCount());
            helper.setText(R.id.hotCount, "热度" + item.getHotCount());
            // After the logo is requested, the ImageView gets a translucent black color filter,
            // which darkens it compared with the main circle list.
            helper.setImageByUrl(R.id.img, item.getLogo());
            ((ImageView) helper.getView(R.id.img)).setColorFilter(Color.parseColor("#80000000"));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), CircleDetailActivity.class)
                            .putExtra("cirCleModel", item));
                }
            });
        }
    }

    @Override
    public String getLastId() {
        // Returns "0" when nothing is loaded, and otherwise the id of the last circle; with
        // circles a, b and c loaded, it returns c's id.
        return mData.size() == 0 ? "0" : mData.get(mData.size() - 1).getId();
    }
}
