/*
 * Lists the topics of one circle, with pull-down and pull-up paging by page number, sorted by the
 * order value held in code and requested with the user's cardCode. The three values come in
 * through the constructor, are copied into the fragment arguments and are read back in onCreate. A
 * refreshTopic broadcast replaces a matching item in the list with the updated model.
 */
package com.elnolin.org.circle.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.view.pulltorefresh.PullToRefreshBase;
import com.elnolin.org.base.fragment.TtBaseListFragment;
import com.elnolin.org.circle.adapter.TopicAdapter;
import com.elnolin.org.circle.model.CirCleModel;
import com.elnolin.org.circle.model.TopicModel;

@SuppressLint("ValidFragment")
public class TopicListFragment extends TtBaseListFragment<TopicModel> {

    @Override
    public String getUrl() {
        return "http://api.community.example/communityapi/society/getSocietyTopicList";
    }

    @Override
    public Object[] getParam() {
        // Keys and values alternate. "order" takes code, and paging uses page and pageSize from
        // the base fragment.
        return new Object[]{
                "cardCode", cardCode,
                "socId", cirCleModel.getId(),
                "order", code,
                "page", page,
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

    int code = 0;
    CirCleModel cirCleModel;
    String cardCode;

    public TopicListFragment() {
    }

    public TopicListFragment(int code, CirCleModel cirCleModel, String cardCode) {
        super();
        this.code = code;
        this.cirCleModel = cirCleModel;
        this.cardCode = cardCode;
        // Kept in the arguments too, so the fragment that the system rebuilds has them again.
        Bundle args = new Bundle();
        args.putInt("code", code);
        args.putParcelable("cirCleModel", cirCleModel);
        args.putString("cardCode", cardCode);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are reloaded from the arguments on every creation, so getArguments must not
        // be null here. An instance built with the no-argument constructor needs its arguments set
        // before onCreate runs.
        code = getArguments().getInt("code");
        cirCleModel = getArguments().getParcelable("cirCleModel");
        cardCode = getArguments().getString("cardCode");
    }

    public void checkTopicUpdate(TopicModel topicModel) {
        // Updates are applied only once the view is prepared and the first load has completed, and
        // a null model is ignored.
        if (isPrepared && mHasLoadedOnce) {
            if (topicModel == null) {
                return;
            }
            // contains and indexOf rely on TopicModel.equals, so the incoming model replaces the
            // first stored element equal to it. For example, if it equals the element at index 3,
            // index 3 is set to the new object and the list is redrawn.
            if (adapter.getmDatas().size() > 0 && adapter.getmDatas().contains(topicModel)) {
                adapter.getmDatas().set(adapter.getmDatas().indexOf(topicModel), topicModel);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initOtherView() {
        ((BaseActivity) getActivity()).addReceivers("refreshTopic", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                checkTopicUpdate((TopicModel) intent.getParcelableExtra("topicModel"));
            }
        });
        // Pull-down asks for type 1 and pull-up for type 2.
        setListViewBoth(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getThreadType(1, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getThreadType(2, true);
            }
        });
    }

    @Override
    protected CcBaseAdapter getListAdapter() {
        // Unlike the other list adapters, this one also receives the circle model.
        return new TopicAdapter(baseContext, commomUtil, cirCleModel);
    }
}
