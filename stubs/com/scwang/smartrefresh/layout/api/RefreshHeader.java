// Replaces SmartRefreshLayout's RefreshHeader interface (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** The view a RefreshLayout shows above its content while pulling and refreshing. */
public interface RefreshHeader {

    /** The view to add to the layout (usually the header itself). */
    View getView();

    /** How the view follows the pull: moved with the content or scaled into the opened gap. */
    SpinnerStyle getSpinnerStyle();

    /** Colours handed on from {@link RefreshLayout#setPrimaryColors}: background, then text. */
    void setPrimaryColors(int... colors);

    /** Called on every change of the layout's state. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
