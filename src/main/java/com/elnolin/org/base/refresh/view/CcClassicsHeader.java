/*
 * Header text for a SmartRefresh layout that follows the pull-to-refresh states. Pull-down,
 * release, refreshing and finished each map to one of four texts, and any other state leaves the
 * current text showing.
 */
package com.elnolin.org.base.refresh.view;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The list screens' pull-down header: one line of text telling the refresh state.
 */
public class CcClassicsHeader extends CcClassicsText implements RefreshHeader {

    /**
     * These public, non-final statics can be reassigned app-wide. A header that already exists
     * shows its starting text until its next state change.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";

    public CcClassicsHeader(Context context) {
        super(context, REFRESH_HEADER_PULLDOWN);
    }

    public CcClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None falls through to the pull-down text, so the header is ready for the next pull
            // once it has closed.
            case None:
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLDOWN);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            case RefreshFinish:
                mTitleText.setText(REFRESH_HEADER_FINISH);
                break;
            // Footer-side and other states don't touch the title.
            default:
                break;
        }
    }
}
