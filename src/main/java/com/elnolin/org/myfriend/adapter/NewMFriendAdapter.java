/*
 * Binds each friend request into the shared item_myfriend row, with the new-friends entry and the
 * letter heading hidden. The row code sits in a static method so that SearchFriendAdapter, whose
 * model extends MyFriendModel, draws its rows the same way.
 */
package com.elnolin.org.myfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.myfriend.FriendInformationActivity;
import com.elnolin.org.myfriend.model.MyFriendModel;

import java.util.List;

/**
 * The friend requests (新朋友): who asked; a tap opens that member's page, where the request is
 * accepted or refused.
 */
public class NewMFriendAdapter extends SuperAdapter<MyFriendModel> {

    String cardCode;

    public NewMFriendAdapter(Context context, List<MyFriendModel> items, String cardCode) {
        super(context, items, R.layout.item_myfriend);
        this.cardCode = cardCode;
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, MyFriendModel item) {
        bindMember(helper, item);
    }

    /** One member's row (item_myfriend): avatar, nickname, sex; a tap opens the member's page. */
    static void bindMember(final SuperViewHolder helper, final MyFriendModel item) {
        // item_myfriend also serves other lists, so both of its extra parts are hidden here for
        // every row.
        helper.setVisibility(R.id.myfriend_newfriends, View.GONE);
        helper.setVisibility(R.id.item_myfriend_title, View.GONE);
        helper.setImageByUrl(R.id.item_friend_handimage, item.getCmimagepath(), R.mipmap.head_default);
        // An empty nickname, as judged by CcStringUtil.checkNotEmpty, falls back to a fixed
        // default name.
        helper.setText(R.id.item_friend_name, CcStringUtil.checkNotEmpty(item.getCmnickname()) ? item.getCmnickname() : "唐道新用户");
        // Gender 0 shows the woman icon and 1 the man icon; any other value sets no icon.
        if (item.getGender() == 0) {
            helper.setBackgroundResource(R.id.item_friend_sex, R.mipmap.woman);
        } else if (item.getGender() == 1) {
            helper.setBackgroundResource(R.id.item_friend_sex, R.mipmap.man);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static method has no adapter context, so the clicked view's context starts
                // the page, passing the member's mId.
                v.getContext().startActivity(new Intent(v.getContext(), FriendInformationActivity.class)
                        .putExtra("mId", item.getmId()));
            }
        });
    }
}
