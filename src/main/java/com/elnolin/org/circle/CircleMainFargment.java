/*
 * Shows a paged list of circles filtered by a circle type chosen from a horizontal strip of labels
 * above the list. The base list class asks getParam for the request body on each load, and the
 * current selectType feeds it. The labels are cached with Paper together with a timestamp:
 * checkFilter reuses the cache for up to a day, otherwise getFilterData refetches them, and both
 * paths end in updateLabels rebuilding the strip. Tapping a label moves the highlight, stores its
 * id in selectType and reloads the list. A "refreshCircle" broadcast, sent by TopicDetailActivity
 * after a comment, pushes an updated circle back into the adapter.
 */
package com.elnolin.org.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.base.model.pub.PubModel;
import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.circle.adapter.CircleAdapter;
import com.elnolin.org.circle.model.CirCleModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CircleMainFargment extends NowBaseListFragment<CirCleModel> {

    @Override
    public String getUrl() {
        return "http://api.circle.example/circleapi/society/getSocietyListByType";
    }

    UserInfo userInfo;

    @Override
    public Object[] getParam() {
        // The user info is read again on every request, so each page carries the current card
        // code.
        userInfo = commomUtil.getUserInfo();
        return new Object[]{
                "cardCode", userInfo.getCardCode(),
                "type", selectType,
                "page", page,
                "size", pageSize
        };
    }

    @Override
    protected Class getObjClz() {
        return CirCleModel.class;
    }

    //添加需要的View
    @Override
    public boolean getShowTitle() {
        return true;
    }


    List<TextView> typeTextViews = new ArrayList<TextView>();
    LinearLayout pannel_l;
    HorizontalScrollView pannel_s;

    String selectType = "0";
    /**
     * Copied once when the fragment is constructed; updateLabels sizes its labels from this copy.
     */
    public int screenWidth = commomUtil.screenWidth;
    public int screenHeight = commomUtil.screenHeight;


    @Override
    protected void initOtherView() {
        ((BaseActivity) getActivity()).addReceivers("refreshCircle", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                // The sender parcels the whole changed model, so the item can be updated without a
                // network call.
                CirCleModel cirCleModel = intent.getParcelableExtra("cirCleModel");
                adapter.set(cirCleModel, cirCleModel);
            }
        });
        titleLayout.setDefault("圈子");
        titleLayout.title_left_imageView.setVisibility(View.GONE);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getThreadType(2, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh always refetches the labels, whatever the age of the cache,
                // and this also resets the cache timestamp.
                getFilterData();
                getThreadType(1, true);
            }
        });
        StatusBarUtil.setPaddingSmart(getActivity(), titleLayout);
    }

    @Override
    protected void initTop() {
        super.initTop();
        viewStubTop.setLayoutResource(R.layout.label_head);
        View viewHead = viewStubTop.inflate();
        AutoUtils.autoSize(viewHead);
        pannel_s = (HorizontalScrollView) viewHead.findViewById(R.id.pannel_s);
        pannel_l = (LinearLayout) viewHead.findViewById(R.id.pannel_l);
    }

    @Override
    public void getData() {
        super.getData();
        checkFilter();
    }


    @Override
    protected SuperAdapter getListAdapter() {
        return new CircleAdapter(getActivity(), mData);
    }

    List<PubModel> listLabels = new ArrayList<>();
    String circleLabels = "circleLabels";
    String lastUpdatecircleLabelsTime = "lastUpdatecircleLabelsTime";
    Long lastUpdateTime = 0L;

    private void checkFilter() {
        // A missing timestamp reads as 0L, so a first run always fetches.
        lastUpdateTime = Paper.book().read(lastUpdatecircleLabelsTime, 0L);
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day. For example, if the labels were
        // saved 25 hours ago, 90,000,000 > 86,400,000 and they are fetched again.
        if (System.currentTimeMillis() - lastUpdateTime > 1000 * 60 * 60 * 24) {
            getFilterData();
        } else {
            // The current list is passed as the default, so it stays in use when nothing has been
            // stored.
            listLabels = Paper.book().read(circleLabels, listLabels);
            updateLabels();
        }
    }


    private void getFilterData() {
        // The timestamp is written before the request is sent, so a failed fetch still holds off
        // the next fetch for a day; the error callbacks fall back to the stored labels.
        Paper.book().write(lastUpdatecircleLabelsTime, System.currentTimeMillis());
        listLabels.clear();
        new HttpUtils()
                .setUrl("http://api.circle.example/circleapi/society/getSocietyTypeList")
                .setClass(PubModel.class)
                .setMode(HttpUtils.Mode.List)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {
                        listLabels = Paper.book().read(circleLabels, listLabels);
                    }

                    @Override
                    public void hasNoData() {
                        listLabels = Paper.book().read(circleLabels, listLabels);
                    }

                    @Override
                    public void dealMessage(@NotNull Message msg) {
                        // Replaces the list rather than filling it, so the strip never holds
                        // labels from an earlier fetch.
                        listLabels = getList(msg);

                        //添加第一个全部
                        listLabels.add(0, new PubModel("全部", "0"));
                        Paper.book().write(circleLabels, listLabels);
                    }

                    @Override
                    public void finalMessage(@NotNull Message msg) {
                        super.finalMessage(msg);
                        // Runs after whichever callback fired, so the strip is rebuilt from
                        // whatever list that callback left behind.
                        updateLabels();
                    }
                });
    }

    /**
     * The index of the highlighted label; it survives rebuilds, so updateLabels highlights the
     * same position again.
     */
    int titlePosition = 0;

    private void updateLabels() {
        pannel_l.removeAllViews();
        typeTextViews.clear();
        // Each label gets 1/4.5 of the screen width, so about four and a half labels are visible.
        // On a 1080 px screen that is (int) 240.0 = 240 px.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth / 4.5), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(5, 0, 5, 0);
        int sizeType = listLabels.size();
        for (int i = 0; i < sizeType; i++) {
            PubModel pubModel = listLabels.get(i);
            TextView textView = new TextView(baseContext);
            textView.setGravity(Gravity.CENTER);
            textView.setText(pubModel.getName());
            // The tag carries the label's index, which typeClickListener uses to find its model
            // and text view.
            textView.setTag(i);
            textView.setPadding(10, 10, 10, 10);
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_default2));
            if (i == titlePosition) {
                textView.setBackgroundResource(R.drawable.label_bg);
            }
            pannel_l.addView(textView, params);
            typeTextViews.add(textView);
            textView.setOnClickListener(typeClickListener);
        }
        // An UNSPECIFIED spec lets the row report its natural width, which is the sum of its
        // labels.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        pannel_l.measure(w, h);
        int tvw = pannel_l.getMeasuredWidth();
        // When the labels fit on one screen, the scroll view is widened to the full screen width.
        if (tvw < commomUtil.screenWidth) {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) pannel_s.getLayoutParams();
            params2.width = commomUtil.screenWidth;
            pannel_s.setLayoutParams(params2);
        }
    }

    View.OnClickListener typeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int typePosition = (int) v.getTag();
            // Skips a tap when its index no longer exists in the current label list.
            if (typePosition < listLabels.size()) {
                typeTextViews.get(titlePosition).setBackgroundResource(0);
                typeTextViews.get(typePosition).setBackgroundResource(R.drawable.label_bg);
                titlePosition = typePosition;
                PubModel pubModel = listLabels.get(typePosition);
                selectType = pubModel.getId();
                // Scrolls so that the tapped label's left edge sits at mid-screen. For example,
                // left = 900 on a 1080 px screen gives scrollTo(360). Negative targets near the
                // start are clamped to 0 by the scroll view.
                pannel_s.smoothScrollTo(v.getLeft() - commomUtil.screenWidth / 2, 0);
                ((ListView) viewList).setSelection(0);
                getThreadType(0, true);
            }
        }
    };

    /**
     * Replaces, in place, the list element that equals the given model; it is skipped before the
     * fragment is prepared or while the list is empty.
     */
    public void refresh(CirCleModel cirCleModel) {
        if (isPrepared) {
            if (cirCleModel != null && adapter.getData().size() > 0) {
                if (adapter.getData().contains(cirCleModel)) {
                    adapter.getData().set(adapter.getData().indexOf(cirCleModel), cirCleModel);
                }
            }
        }
    }
}
