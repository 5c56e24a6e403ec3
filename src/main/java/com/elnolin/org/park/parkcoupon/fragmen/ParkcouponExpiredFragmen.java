/*
 * List fragment for coupon models built on NowBaseListFragment. Each hook returns an empty answer:
 * a null URL, model class and adapter, and a zero-length parameter array. The title bar is turned
 * off and initOtherView adds nothing to the base layout.
 */
package com.elnolin.org.park.parkcoupon.fragmen;

import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.park.parkcoupon.model.ParkcouponModel;

public class ParkcouponExpiredFragmen extends NowBaseListFragment<ParkcouponModel> {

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
