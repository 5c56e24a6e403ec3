/*
 * Debounces clicks: onClick passes a click to the abstract onclick only when more than
 * clickTimeOut ms have passed since the last accepted click. Otherwise it goes to onclickOut,
 * which shows a toast only when showClickOut returned true.
 */
package com.elnolin.org.base.listener;

import android.view.View;

import com.elnolin.org.base.commom.CommomUtil;

public abstract class CcOnClickListener implements View.OnClickListener {
    protected long clickTime = 0;
    protected int clickTimeOut = getClickTimeOut();
    protected boolean isShowClickOut = showClickOut();
    public abstract void onclick(View v);
    public void onclickOut(View v){
        if(isShowClickOut){
            CommomUtil.getIns().showToast("操作过于频繁...");
        }
    }
    public int getClickTimeOut(){
        return 800;
    }
    public boolean showClickOut(){
        return  false;
    }
    @Override
    public void onClick(View v) {
        if(System.currentTimeMillis() - clickTime> clickTimeOut ){
            // Only accepted clicks move clickTime, so rejected clicks do not extend the window;
            // with the 800 ms default, after a click at time t, a click at t+500 is rejected and
            // one at t+900 runs.
            clickTime = System.currentTimeMillis();
            onclick(v);
        }else{
            onclickOut(v);
        }
    }
}
