/*
 * List fragment for coupon models built on NowBaseListFragment. Every hook the base class asks for
 * returns an empty answer: a null URL, model class and adapter, and a zero-length parameter array.
 * It also turns the title bar off and adds no extra views.
 */
package com.elnolin.org.park.parkcoupon.fragmen;

import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.park.parkcoupon.model.ParkcouponModel;

public class ParkcouponAlreadyFragmen extends NowBaseListFragment<ParkcouponModel> {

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
