package com.elnolin.org.base.refresh.superadapter;

/**
 * IMulItemViewType where only the type of a row and the layout of a type are given. View types
 * are small numbers below {@link #VIEW_TYPE_COUNT}.
 */
public abstract class SimpleMulItemViewType<T> implements IMulItemViewType<T> {

    public static final int VIEW_TYPE_COUNT = 8;

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
}
