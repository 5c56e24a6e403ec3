/*
 * Sets up NowBaseListFragment for RanKModel as a RecyclerView list without a title or empty image.
 * It has no URL, no parameters and no item class, and it hands its mData to AllRankAdapter.
 */
package com.elnolin.org.rank.fragment;

import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.rank.adapter.AllRankAdapter;
import com.elnolin.org.rank.model.RanKModel;

public class DayRankFragment extends NowBaseListFragment<RanKModel> {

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
    public ListType getListType() {
        return ListType.RecylerView;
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

    }

    @Override
    protected SuperAdapter getListAdapter() {
        // Uses the same adapter as the sibling ranking fragments, so an empty mData shows that
        // adapter's single placeholder row.
        return new AllRankAdapter(baseContext,mData);
    }
}
