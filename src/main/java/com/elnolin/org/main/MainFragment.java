/*
 * Fragment with a default test layout or a caller-given layout id; its lazy-load hook does
 * nothing.
 */
package com.elnolin.org.main;

import android.annotation.SuppressLint;

import com.elnolin.org.R;
import com.elnolin.org.base.fragment.CcBaseFragment;

@SuppressLint("ValidFragment")
public class MainFragment extends CcBaseFragment {

    public MainFragment() {
        super(R.layout.activity_a_test);
    }

    public MainFragment(int layoutRsId) {
        super(layoutRsId);
    }

    @Override
    protected void lazyLoad() {
    }

}
