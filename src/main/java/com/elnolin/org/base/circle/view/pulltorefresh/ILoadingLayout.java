/*
 * Four text setters for a pull header or footer; LoadingLayout in PullToRefreshBase stores each
 * value.
 */
package com.elnolin.org.base.circle.view.pulltorefresh;

/**
 * 下拉头/上拉尾的提示文字
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setLoadOkLabel(CharSequence loadOkLabel);
}
