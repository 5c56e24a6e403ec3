/*
 * Shows the payment records for one residence room as a list that supports pull-to-refresh and
 * load-more, fetched from a paged endpoint. The base list activity builds each request from getUrl
 * and getParam and parses the results as PayHisModel through getObjClz. The room arrives in the
 * launching intent through initDefaultData, and both getParam and the adapter read it. A refresh
 * calls getThreadType with mode 1 and a load-more calls it with mode 2.
 */
package com.elnolin.org.community.residence.payhistory;

import android.content.Intent;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.community.model.ResidenceModel;
import com.elnolin.org.community.model.pay.PayHisModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayHistoryActivity extends NowBaseListActivity<PayHisModel> {
    /**
     * Read from the intent extra "residenceModel". getParam and the adapter both dereference it
     * without a null check, so the caller must supply it.
     */
    private ResidenceModel residenceModel;

    @Override
    public String getUrl() {
        //月度缴费记录
        return "http://api.example/groupapi/realty/queryOrderList";
    }

    @Override
    public Object[] getParam() {
        // The parameters are alternating key/value pairs. page and pageSize are inherited fields,
        // the month is the current one, and status is always 1.
        return new Object[]{"memberId", commomUtil.getUserInfoValue("id")
                , "roomId", residenceModel.roomId
                , "ownerName", residenceModel.getRoomResponse().getOwnerName()
                , "month", getMonth()
                , "page", page, "size", pageSize,"status",1};
    }

    /**
     * Formats the device's current date as yyyyMM and parses the digits, so the result equals year
     * * 100 + month.
     */
    public int getMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return Integer.parseInt(sdf.format(new Date()));
    }

    @Override
    protected Class getObjClz() {
        return PayHisModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    protected void initOtherView() {
        // Sets the title text and tints the status bar with the title background colour.
        titleLayout.setDefault("缴费记录");
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        // Enables both gestures. Each one maps to a getThreadType mode: 1 for refresh and 2 for
        // load-more.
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
        // The adapter gets the room so that every row can show the owner's name.
        return new PayHistoryAdapter(baseContext, mData, residenceModel);
    }

    @Override
    public void initDefaultData(Intent intent) {
        // The base class handles the intent first, then this method pulls out the room.
        super.initDefaultData(intent);
        residenceModel = intent.getParcelableExtra("residenceModel");
    }
}
