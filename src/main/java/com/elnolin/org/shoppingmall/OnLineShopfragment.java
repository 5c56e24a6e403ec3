/*
 * Shopping list fragment that fills every NowBaseListFragment hook with a null, empty or false
 * value: no URL, no parameters, no item class, no title and no adapter.
 */
package com.elnolin.org.shoppingmall;

import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;

public class OnLineShopfragment extends NowBaseListFragment {

    @Override
    public String getUrl() {
        // Null, so the base class gets no address to load from.
        return null;
    }

    @Override
    public Object[] getParam() {
        return new Object[0];
    }

    @Override
    protected Class getObjClz() {
        return null;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    @Override
    protected void initOtherView() {

    }

    @Override
    protected SuperAdapter getListAdapter() {
        return null;
    }
}
