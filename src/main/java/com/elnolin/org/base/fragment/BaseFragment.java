package com.elnolin.org.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout;
import com.elnolin.org.base.commom.CommomUtil;

/**
 * Parent of the app's page fragments. The layout given to the constructor is inflated into view;
 * then hasBundle(arguments) (when there are arguments) and firstInitViews(view) run. The page
 * reports when the user first sees it (onFirstUserVisible, once), sees it again (onUserVisible)
 * and leaves it (onUserInvisible), whether it sits in a ViewPager or not; hide() and reshow() let
 * the activity report the same when it goes to the back and returns.
 */
public abstract class BaseFragment extends Fragment {

    protected int layoutId;
    protected View view;
    protected Context baseContext;
    protected CommomUtil commomUtil = CommomUtil.getIns(); // read by subclasses' field initializers (CircleMainFargment)
    protected ViewStub viewStubHead;
    protected TitleLayout titleLayout;
    protected int screenWidth;

    protected boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isShown;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layoutId, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseContext = getActivity();
        commomUtil = CommomUtil.getIns();
        screenWidth = commomUtil.screenWidth;
        if (getArguments() != null) {
            hasBundle(getArguments());
        }
        firstInitViews(view);
        isPrepared = true;
        if (getUserVisibleHint()) {
            userVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            userVisible();
        } else if (isShown) {
            isShown = false;
            onUserInvisible();
        }
    }

    private void userVisible() {
        isShown = true;
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    /** The activity went to the back. */
    public void hide() {
        if (isShown) {
            isShown = false;
            onUserInvisible();
        }
    }

    /** The activity came back: the page shown before is seen again. */
    public void reshow() {
        if (isPrepared && !isFirstVisible && getUserVisibleHint() && !isShown) {
            isShown = true;
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        DetoryViewAndThing();
        isPrepared = false;
        super.onDestroyView();
    }

    protected void hasBundle(Bundle bundle) {
    }

    protected abstract void firstInitViews(View view);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract void DetoryViewAndThing();

    /** Inflates the default title bar into this page's R.id.viewStubHead. */
    public void initTitleView() {
        viewStubHead = (ViewStub) view.findViewById(R.id.viewStubHead);
        viewStubHead.setLayoutResource(R.layout.default_title2);
        titleLayout = (TitleLayout) viewStubHead.inflate();
    }

    /** The page's view; there must be one (the support library's Fragment has no such method). */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view yet");
        }
        return view;
    }

    /** The signed-in member's card code. */
    public String getCardCode() {
        return commomUtil.getUserInfo().getCardCode();
    }

    public void showToast(String text) {
        commomUtil.showToast(text);
    }
}
