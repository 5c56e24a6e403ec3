/*
 * Declares a NowBaseListFragment over MineEventModel whose hooks supply no endpoint, an empty
 * parameter array, no element class and no adapter; it shows no title and adds no views.
 */
package com.elnolin.org.event.mine.fragment;

import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.event.mine.model.MineEventModel;

public class OverFragment extends NowBaseListFragment<MineEventModel> {


    @Override
    public String getUrl() {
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
