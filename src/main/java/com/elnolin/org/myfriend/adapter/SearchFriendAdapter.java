package com.elnolin.org.myfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.myfriend.FriendInformationActivity;
import com.elnolin.org.myfriend.model.SearchFriendModel;

import java.util.List;

/**
 * The members found by the friend search, one row each (item_myfriend); a tap opens that member's
 * page, where they are added.
 */
public class SearchFriendAdapter extends SuperAdapter<SearchFriendModel> {

    public SearchFriendAdapter(Context context, List<SearchFriendModel> items) {
        super(context, items, R.layout.item_myfriend);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final SearchFriendModel item) {
        helper.setVisibility(R.id.myfriend_newfriends, View.GONE);
        helper.setVisibility(R.id.item_myfriend_title, View.GONE);
        helper.setImageByUrl(R.id.item_friend_handimage, item.getCmimagepath(), R.mipmap.head_default);
        helper.setText(R.id.item_friend_name, CcStringUtil.checkNotEmpty(item.getCmnickname()) ? item.getCmnickname() : "唐道新用户");
        if (item.getGender() == 0) {
            helper.setBackgroundResource(R.id.item_friend_sex, R.mipmap.woman);
        } else if (item.getGender() == 1) {
            helper.setBackgroundResource(R.id.item_friend_sex, R.mipmap.man);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), FriendInformationActivity.class)
                        .putExtra("mId", item.getmId()));
            }
        });
    }
}
