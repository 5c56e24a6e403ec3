/*
 * Footer text for a SmartRefresh layout that follows the load-more states. Pulling,
 * ready-to-release, loading and finished each map to one of four texts, while any other state
 * leaves the current text as it is.
 */
package com.elnolin.org.base.refresh.view;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The list screens' push-up footer: one line of text telling the load-more state.
 */
public class CcClassicsFooter extends CcClassicsText implements RefreshFooter {

    /**
     * The texts are public, non-final statics. Replacing them changes every footer from its next
     * state change on; a footer already built keeps its starting text until then.
     */
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";

    public CcClassicsFooter(Context context) {
        super(context, REFRESH_FOOTER_PULLUP);
    }

    public CcClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None shares the pull-up text, so the footer reads the same again after it settles
            // back.
            case None:
            case PullUpToLoad:
                mTitleText.setText(REFRESH_FOOTER_PULLUP);
                break;
            case ReleaseToLoad:
                mTitleText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                mTitleText.setText(REFRESH_FOOTER_LOADING);
                break;
            case LoadFinish:
                mTitleText.setText(REFRESH_FOOTER_FINISH);
                break;
            // States such as header-side or two-level ones leave the shown text unchanged.
            default:
                break;
        }
    }
}
