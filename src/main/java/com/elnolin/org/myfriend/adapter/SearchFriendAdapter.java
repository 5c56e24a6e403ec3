package com.elnolin.org.myfriend.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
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
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, SearchFriendModel item) {
        NewMFriendAdapter.bindMember(helper, item);
    }
}
