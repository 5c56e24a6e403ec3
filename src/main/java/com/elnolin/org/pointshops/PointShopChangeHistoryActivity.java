/*
 * Lists past exchanges. The base list screen requests getUrl with getParam, parses the results
 * into PointShopChangeHistoryModel rows in mData, and shows them with
 * PointShopChangeHistoryAdapter under a titled bar.
 */
package com.elnolin.org.pointshops;

import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.pointshops.PointShopAdapter.PointShopChangeHistoryAdapter;
import com.elnolin.org.pointshops.model.PointShopChangeHistoryModel;

public class PointShopChangeHistoryActivity extends NowBaseListActivity<PointShopChangeHistoryModel> {

    //请求列表数据时的方法
    @Override
    public String getUrl() {
        return "http://api.pointshop.example/group";
    }


    //请求列表数据时的参数
    @Override
    public Object[] getParam() {
        // A single empty string; unlike the shop list, it sends no card code, page or size pairs.
        return new Object[]{""};
    }


    //返回数据的Bean类型
    @Override
    protected Class getObjClz() {
        return PointShopChangeHistoryModel.class;
    }

    //是否显示标题栏
    @Override
    public boolean getShowTitle() {
        return true;
    }


    //初始化其他视图，如果有的话
    @Override
    protected void initOtherView() {
        StatusBarCompat.compat(this);
        titleLayout.setDefault("兑换记录");
    }

    @Override
    protected SuperAdapter getListAdapter() {
        // The adapter is returned without being stored in the inherited adapter field.
        return new PointShopChangeHistoryAdapter(baseContext, mData);
    }
}
