/*
 * Lists shop items in a RecyclerView through the base list screen. That screen uses getUrl,
 * getParam and getObjClz to fetch each page, parses it into PointShopModel rows in mData, and
 * shows them with PointShopAdapter. The title bar has a cart icon that opens ShoppingCartActivity.
 */
package com.elnolin.org.pointshops;

import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.pointshops.PointShopAdapter.PointShopAdapter;
import com.elnolin.org.pointshops.model.PointShopModel;

public class PointShopActivity extends NowBaseListActivity<PointShopModel> {

    //请求列表数据时的方法
    @Override
    public String getUrl() {
        return "http://api.pointshop.example/groupapi/activity/getActivityList";
    }

    //重设初始化的布局
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_pointshop);
    }


    //请求列表数据时的参数
    @Override
    public Object[] getParam() {
        // Name and value pairs in turn: the user's card code, then page and pageSize, which the
        // base class moves forward while paging.
        return new Object[]{"cardCode", commomUtil.getUserInfo().getCardCode(), "page", page, "size", pageSize};
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;  //列表类型选择
    }

    //返回数据的Bean类型
    @Override
    protected Class getObjClz() {
        return PointShopModel.class;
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
        titleLayout.setDefault("积分商城");
        titleLayout.initRightImageView1(R.mipmap.pointshop_shoppingcar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PointShopActivity.this,ShoppingCartActivity.class));
            }
        });

    }
    @Override
    protected SuperAdapter getListAdapter() {
        // Stores the adapter in the inherited field and also returns it, building it over mData so
        // loaded rows show in it.
        adapter = new PointShopAdapter(baseContext, mData);
        return adapter;
    }


}
