/*
 * Lists the user's commodities by requesting rows for the card code taken from commomUtil's user
 * info, without paging parameters, and renders them as ShoppingMyCommodityModel items through
 * ShoppingMyCommodityAdapter. initOtherView applies the status bar styling and sets the page
 * title, and getListAdapter wraps the base class's mData.
 */
package com.elnolin.org.pointshops;

import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.pointshops.PointShopAdapter.ShoppingMyCommodityAdapter;
import com.elnolin.org.pointshops.model.ShoppingMyCommodityModel;

public class ShoppingMyCommodityActivity extends NowBaseListActivity<ShoppingMyCommodityModel> {
    @Override
    public String getUrl() {
        return "http://api.pointshop.example/shopapi/activity/getActivityList";
    }

    @Override
    public Object[] getParam() {
        return new Object[]{"cardCode", commomUtil.getUserInfo().getCardCode()};
    }

    @Override
    protected Class getObjClz() {
        return ShoppingMyCommodityModel.class;
    }


    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    protected void initOtherView() {
        StatusBarCompat.compat(this);
        titleLayout.setDefault("我的商品");
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new ShoppingMyCommodityAdapter(baseContext,mData);
    }

}
