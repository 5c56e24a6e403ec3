/*
 * Sets up a list-based screen with a mall title, hides the left title icon, and builds two child
 * fragments plus one tab entity for each of the two titles. The list hooks return empty values: an
 * empty URL, no parameters and a null adapter, with EventModel as the item class.
 */
package com.elnolin.org.main.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.event.model.EventModel;
import com.elnolin.org.main.TabEntity;
import com.elnolin.org.shoppingmall.OnLineShopfragment;
import com.elnolin.org.shoppingmall.ShopMallfragment;

import java.util.ArrayList;

public class MallListFrament extends NowBaseListFragment<EventModel> {
    LinearLayout title;
    OnLineShopfragment onLineShopfragment;
    ShopMallfragment shopMallfragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The titles follow the same order as the fragments added to mFragments, so index i in both
     * lists refers to the same tab.
     */
    private final String[] mTitles = {
            "商品", "在线店铺"
    };

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public Object[] getParam() {
        return new Object[0];
    }

    @Override
    protected Class getObjClz() {
        return EventModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }
    @Override
    protected void initOtherView() {
        titleLayout.setDefault("商城");
        titleLayout.title_left_imageView.setVisibility(View.GONE);

        shopMallfragment=new ShopMallfragment();
        onLineShopfragment=new OnLineShopfragment();
        mFragments.add(shopMallfragment);
        mFragments.add(onLineShopfragment);

        // Adds one TabEntity per title with both int arguments set to 0; both lists only grow, so
        // each call to this method appends another set.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return null;
    }
}
