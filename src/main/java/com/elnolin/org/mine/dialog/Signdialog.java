/*
 * Full-screen sign-in dialog whose content is inflated from a layout and scaled to the screen.
 * Showing the dialog makes the main layout visible. The runnable advances a step counter on each
 * run and schedules itself again, so once it is posted to the handler its drop and spring
 * animations play in order.
 */
package com.elnolin.org.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.zhy.autolayout.utils.AutoUtils;

public class Signdialog extends Dialog{
    private Context context;
    public RelativeLayout sign_layouts;
    private String confirmButtonText;
    private String cacelButtonText;
    private String title;
    private ClickListenerInterface clickListenerInterface;

    public Signdialog(Context context){
        super(context, R.style.dialog_sign);
        this.context=context;
    }
    public TextView title_text;

    /**
     * Created on the thread that builds the dialog, so posted runnables run on that thread's
     * looper.
     */
    Handler handler = new Handler();
    int count=0;
    int step=0;
    int elapsed=0;
    boolean isfirst = true;
    // Two-step animation: drop the layout in, then a spring bounce
    Runnable start2 = new Runnable() {
        @Override
        public void run() {
            step++;
            // Step 1 starts the drop and reschedules 500 ms later, and step 2 starts the spring
            // and reschedules 300 ms later. Any later step matches neither branch, so the chain
            // ends.
            if (step==1){
                handler.postDelayed(start2, 500);
                MyAnimation.animationdown(sign_layouts,-1280,300,500);
            }else{
                if (step==2){
                    handler.postDelayed(start2, 300);
                    MyAnimation.animationspring(sign_layouts,"Y",0,-200,300);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    public void init(){
        View view= LayoutInflater.from(context).inflate(R.layout.show_dialog_sign,null);
        AutoUtils.autoSize(view);
        setContentView(view);
        sign_layouts = (RelativeLayout) view.findViewById(R.id.sign_layouts);
    }
    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface=clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public void show() {
        // Dialog.show creates the dialog on its first call, which runs onCreate and init, so
        // sign_layouts is assigned before the next line uses it.
        super.show();
        sign_layouts.setVisibility(View.VISIBLE);
        Log.e("dia","11");
    }
    public interface ClickListenerInterface{
        public void doConfirm();
        public void doCancel();
    }
}
