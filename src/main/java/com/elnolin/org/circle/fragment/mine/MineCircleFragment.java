/*
 * Shows the circles linked to the cardCode passed to newInstance, loaded into a RecyclerView and
 * paged by last id. Each request sends lastId as firstId, with paginationType 1 and type 0. Two
 * broadcasts keep the list in step with other screens: refreshCircle replaces a circle's entry,
 * and joinCircle moves a joined circle to the top or drops a circle that was left. After a
 * joinCircle change the fragment rebroadcasts refreshCircleCount with the same isJoin flag.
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
import com.elnolin.org.circle.adapter.mine.MineCircleAdapter;
import com.elnolin.org.circle.model.CirCleModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MineCircleFragment extends NowBaseListFragment<CirCleModel> {

    String cardCode;

    /**
     * The cardCode travels in the arguments Bundle so hasBundle can read it back when the base
     * fragment hands over that bundle.
     */
    public static MineCircleFragment newInstance(String cardCode) {
        MineCircleFragment newFragment = new MineCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardCode", cardCode);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected void hasBundle(Bundle bundle) {
        // The base handling runs first, then cardCode is taken from the same bundle.
        super.hasBundle(bundle);
        cardCode = bundle.getString("cardCode");
    }

    @Override
    public String getUrl() {
        return "http://api.community.example/communityapi/society/getSocietyListByMemberId";
    }

    @Override
    public NowBaseListFragment.ListType getListType() {
        return NowBaseListFragment.ListType.RecylerView;
    }

    @Override
    public NowBaseListFragment.PageType getPageType() {
        return PageType.BY_LAST_ID;
    }

    @Override
    public Object[] getParam() {
        return new Object[]{
                "cardCode", cardCode,
                "paginationType", 1,
                "firstId", lastId,
                "type", 0,
                "size", pageSize
        };
    }

    @Override
    protected Class getObjClz() {
        return CirCleModel.class;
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
        ((BaseActivity) getActivity()).addReceivers("refreshCircle", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                CirCleModel cirCleModel = intent.getParcelableExtra("cirCleModel");
                // The received model is passed as both arguments of set.
                adapter.set(cirCleModel, cirCleModel);
            }
        });
        ((BaseActivity) getActivity()).addReceivers("joinCircle", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                CirCleModel cirCleModel = intent.getParcelableExtra("cirCleModel");
                boolean isJoin = intent.getBooleanExtra("isJoin", false);
                if (isJoin) {
                    // Removing any equal entry from mData first means a circle already in the list
                    // moves to position 0 instead of being listed twice. List.remove drops only
                    // the first element equal to it.
                    mData.remove(cirCleModel);
                    adapter.add(0, cirCleModel);
                } else {
                    adapter.remove(cirCleModel);
                    // When leaving shrinks the list below one page, the list is requested again
                    // with type 0. For example, with pageSize 10 and 10 items loaded, leaving one
                    // leaves 9 and triggers the reload.
                    if (mData.size() < pageSize) {
                        getThreadType(0, true);
                    }
                }
                // Sent for both join and leave, after the list has been updated.
                baseContext.sendBroadcast(new Intent("refreshCircleCount").putExtra("isJoin", isJoin));
            }
        });
        refreshLayout.setEnableNestedScroll(true);
        // Load-more uses type 2 and refresh uses type 1, as in the other list fragments.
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
        return new MineCircleAdapter(baseContext, mData);
    }
}
