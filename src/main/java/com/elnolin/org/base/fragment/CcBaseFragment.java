package com.elnolin.org.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.org.base.commom.CommomUtil;

/**
 * Fragment that loads its content lazily: lazyLoad() runs when the view is ready and whenever the
 * page becomes visible; it checks isPrepared, isVisible and mHasLoadedOnce (which it sets once the
 * first load is done) to load only once.
 */
public abstract class CcBaseFragment extends Fragment {

    protected int layoutId;
    protected View view;
    protected Context baseContext;
    protected CommomUtil commomUtil;

    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    public CcBaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layoutId, container, false);
        baseContext = getActivity();
        commomUtil = CommomUtil.getIns();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        isVisible = getUserVisibleHint();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
