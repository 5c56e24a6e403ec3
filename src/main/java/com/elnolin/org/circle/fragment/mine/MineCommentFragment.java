/*
 * Shows the comments linked to the cardCode passed to newInstance in a RecyclerView, paged by last
 * id with lastId sent as firstId and paginationType 1. Besides pull-down refresh and load-more, a
 * commentAdd broadcast reloads the list, so a new comment appears without any user action.
 */
package com.elnolin.org.circle.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.circle.adapter.mine.MineCommentAdapter;
import com.elnolin.org.circle.model.CommentModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MineCommentFragment extends NowBaseListFragment<CommentModel> {
    String cardCode;

    /**
     * Same creation pattern as the other list fragments: cardCode goes into the arguments Bundle
     * and comes back through hasBundle.
     */
    public static MineCommentFragment newInstance(String cardCode) {
        MineCommentFragment newFragment = new MineCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardCode", cardCode);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected void hasBundle(Bundle bundle) {
        super.hasBundle(bundle);
        cardCode = bundle.getString("cardCode");
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    @Override
    public String getUrl() {
        return "http://api.community.example/communityapi/comment/getTopicCommentByMemberId";
    }

    @Override
    public PageType getPageType() {
        return PageType.BY_LAST_ID;
    }

    @Override
    public Object[] getParam() {
        // Unlike the circle list, no type key is sent, only cardCode and the paging keys.
        return new Object[]{
                "cardCode", cardCode,
                "paginationType", 1,
                "firstId", lastId,
                "size", pageSize
        };
    }

    @Override
    protected Class getObjClz() {
        return CommentModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    @Override
    public boolean getShowImageNone() {
        return false;
    }

    @Override
    protected void initOtherView() {
        ((BaseActivity) getActivity()).addReceivers("commentAdd", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                // Uses the same type 1 as pull-down refresh, but passes false as the second
                // argument where the refresh listener passes true.
                getThreadType(1, false);
            }
        });

        refreshLayout.setEnableNestedScroll(true);
        // Load-more asks for type 2 and refresh for type 1.
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getThreadType(2, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getThreadType(1, true);
            }
        });
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new MineCommentAdapter(baseContext, mData);
    }
}
