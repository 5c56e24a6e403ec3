/*
 * Shows the topics linked to the cardCode passed to newInstance in a RecyclerView through
 * MineTopicAdapter, paged by last id with lastId sent as firstId. A refreshTopic broadcast, the
 * same action TopicListFragment listens for, replaces the matching topic in this list too.
 * Deleting a topic happens inside the adapter, which removes the row itself.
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
import com.elnolin.org.circle.adapter.mine.MineTopicAdapter;
import com.elnolin.org.circle.model.TopicModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MineTopicFragment extends NowBaseListFragment<TopicModel> {

    String cardCode;

    public static MineTopicFragment newInstance(String cardCode) {
        MineTopicFragment newFragment = new MineTopicFragment();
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
    public String getUrl() {
        return "http://api.community.example/communityapi/society/getSocietyTopicByMemberId";
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    @Override
    public PageType getPageType() {
        return PageType.BY_LAST_ID;
    }

    @Override
    public Object[] getParam() {
        // Keys and values alternate. firstId carries the base fragment's lastId, and
        // paginationType 1 goes with it.
        return new Object[]{
                "cardCode", cardCode,
                "paginationType", 1,
                "firstId", lastId,
                "size", pageSize
        };
    }

    @Override
    protected Class getObjClz() {
        return TopicModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    /**
     * Returns false, and MineTopicAdapter draws its own empty row with a button when the list is
     * empty.
     */
    @Override
    public boolean getShowImageNone() {
        return false;
    }

    @Override
    protected void initOtherView() {
        ((BaseActivity) getActivity()).addReceivers("refreshTopic", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                TopicModel topicModel = intent.getParcelableExtra("topicModel");
                // The received model is passed as both arguments of set, as in MineCircleFragment.
                adapter.set(topicModel, topicModel);
            }
        });
        refreshLayout.setEnableNestedScroll(true);
        // Same paging types as the other list fragments: 2 for load-more, 1 for refresh.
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
        // The adapter is built on the same mData list that the fragment fills.
        return new MineTopicAdapter(baseContext, mData);
    }
}
