package com.elnolin.org.base.refresh.superadapter;

/**
 * Chooses a row layout per item for a SuperAdapter built without a single layout.
 */
public interface IMulItemViewType<T> {

    /** How many view types there are (for ListView). */
    int getViewTypeCount();

    /** The view type of the row at position; data is null for a row past the end of the list. */
    int getItemViewType(int position, T data);

    int getLayoutId(int viewType);
}
