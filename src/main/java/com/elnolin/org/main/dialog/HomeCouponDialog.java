/*
 * Shows one coupon in a themed dialog. The constructor stores the context and the coupon, and
 * onCreate calls init. init inflates the layout, fills the image, name and validity text from that
 * coupon, and makes the dialog the button's click listener. A tap on that button opens
 * PointListMainActivity and closes the dialog.
 */
package com.elnolin.org.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.imageview.CcRoundAngleImageView;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.main.fragment.model.TopCoupon;
import com.elnolin.org.pointshop.mine.PointListMainActivity;

public class HomeCouponDialog  extends Dialog implements View.OnClickListener{
    private Context context;
    private Button dialog_home_coupon_button;
    private CcRoundAngleImageView dialog_home_coupon_image;
    private TextView dialog_home_coupon_name,dialog_home_coupon_time;
    private TopCoupon _TopCoupon;
    /**
     * The coupon must not be null, because init reads its image, name and times without a check.
     */
    public HomeCouponDialog(Context context,TopCoupon _topCoupon) {
        super( context ,R.style.dialog_untran);
        this.context=context;
        _TopCoupon=_topCoupon;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    public void  init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_coupon, null);
        setContentView(view);
        dialog_home_coupon_button=(Button)view.findViewById(R.id.dialog_home_coupon_button);
        dialog_home_coupon_name=(TextView)view.findViewById(R.id.dialog_home_coupon_name);
        dialog_home_coupon_image=(CcRoundAngleImageView)view.findViewById(R.id.dialog_home_coupon_image);
        dialog_home_coupon_time=(TextView)view.findViewById(R.id.dialog_home_coupon_time);
        dialog_home_coupon_button.setOnClickListener(this);
        CommomUtil.getIns().imageLoaderUtil.display(_TopCoupon.getImg(),dialog_home_coupon_image);
        dialog_home_coupon_name.setText(_TopCoupon.getCouponName());
        // With start S and end E, the text reads: the validity label, then S~E, then the
        // instruction, with no space between them; a null time prints as null.
        dialog_home_coupon_time.setText("使用有效期："+_TopCoupon.getStartTime()+"~"+_TopCoupon.getEndTime()+"请至服务台打开券码扫码获取");

    }

    @Override
    public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_home_coupon_button:
                        // Starts the activity from the stored context and then dismisses; only the
                        // coupon button has this dialog as its listener.
                        context.startActivity(new Intent(context, PointListMainActivity.class));;
                        dismiss();;
                        break;
                }
    }
}
