/*
 * Shows one coupon in a full-screen dialog and lets the user confirm exchanging it. init() runs
 * from onCreate, inflates the layout, fills it from couponInfo, and picks the label text from the
 * coupon's dis type. The close area dismisses the dialog. The exchange button opens a confirmation
 * MessageDialog whose left button hands the coupon and this dialog to the callback. This dialog
 * stays open after confirming; the caller gets the dialog so it can dismiss it once the exchange
 * finishes.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.giftfragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.commom.CommomUtil;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;

public class GiftdefultDialog extends Dialog implements View.OnClickListener{
    public LinearLayout imageView;
    public TextView gift_default_name;
    public TextView gift_default_time;
    public TextView gift_default_cont;
    public TextView gift_default_point;
    public TextView gift_default_type;
    public TextView gift_default_type_text;
    public ImageView gift_default_image;
    public Button gift_default_button;
    private Context context;
    public CouponInfo couponInfo;
    /**
     * Receives the confirmed coupon; it is set only through the constructor and is called without
     * a null check.
     */
    AddUserCouponCodeCallBack addUserCouponCodeCallBack;

    public GiftdefultDialog(Context context
            , CouponInfo couponInfo, AddUserCouponCodeCallBack addUserCouponCodeCallBack) {
        // The dialog_untran style is applied to the window here, before any content view exists.
        super(context , R.style.dialog_untran);
        this.context = context;
        this.couponInfo = couponInfo;
        this.addUserCouponCodeCallBack = addUserCouponCodeCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    /**
     * Runs once the dialog is created, so the view fields stay null until the dialog is first
     * shown, and couponInfo must already be set.
     */
    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.show_dialog_giftdefault,null);
        setContentView(view);
        imageView = (LinearLayout) view.findViewById(R.id.gift_default_close);
        gift_default_image = (ImageView)  view.findViewById(R.id.gift_default_image);
        gift_default_name = (TextView)  view.findViewById(R.id.gift_default_name);
        gift_default_time = (TextView)  view.findViewById(R.id.gift_default_time);
        gift_default_cont = (TextView)  view.findViewById(R.id.gift_default_cont);
        gift_default_point = (TextView)  view.findViewById(R.id.gift_default_point);
        gift_default_button = (Button)  view.findViewById(R.id.gift_default_button);
        gift_default_type_text = (TextView)  view.findViewById(R.id.gift_default_type_text);
        gift_default_type = (TextView)  view.findViewById(R.id.gift_default_type);

        CommomUtil.getIns().imageLoaderUtil.display(couponInfo.getCouponImage(),gift_default_image);
        gift_default_name.setText(couponInfo.getCouponName());
        gift_default_time.setText(couponInfo.getUseTimeEnd());
        gift_default_cont.setText(couponInfo.getDesc());
        // Concatenating with an empty string turns the points value into text for setText.
        gift_default_point.setText(couponInfo.getPoints()+"");

        // Type 1 gives a rate label such as 8 becoming "8折". Type 2 gives a threshold label such
        // as 100 and 20 becoming "满100减20". Every other value falls to the last branch, such as 50
        // becoming "抵扣50元".
        if (couponInfo.getDisType().intValue()==1){
            gift_default_type.setText("打折券");
            gift_default_type_text.setText(couponInfo.getFormerPrice()+"折");
        } else if (couponInfo.getDisType().intValue()==2){
            gift_default_type.setText("满减券");
            gift_default_type_text.setText("满"+couponInfo.getFormerPrice()+"减"+couponInfo.getAfterPrice());
        } else {
            gift_default_type.setText("抵扣券");
            gift_default_type_text.setText("抵扣"+couponInfo.getFormerPrice()+"元");
        }



        imageView.setOnClickListener(this);
        gift_default_button.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gift_default_close:
                dismiss();
                break;
            case R.id.gift_default_button:
                // The previous confirmation instance is passed back into getIns and the result is
                // stored again. Only the left button reports success; the right button does
                // nothing.
                dialogExit = MessageDialog.getIns(context , dialogExit).setDialogTitle("确定兑换？").setDialogMsg("").setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {
                    @Override
                    public void onClickLeft(View v) {
                        addUserCouponCodeCallBack.onSuccess(couponInfo,GiftdefultDialog.this);
                    }

                    @Override
                    public void onClickRight(View v) {
                    }
                });
                // The confirmation is marked not cancelable.
                dialogExit.setCancelable(false);
                break;
        }
    }

    /**
     * Holds the last confirmation dialog so later taps can hand it back to MessageDialog.getIns.
     */
    MessageDialog dialogExit = null;
    public interface  AddUserCouponCodeCallBack{
        void onSuccess(CouponInfo couponInfo,GiftdefultDialog giftdefultDialog);
    }
}
