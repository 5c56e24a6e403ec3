/*
 * Shows the details of one owned coupon in a dialog: its QR and bar code images, name, end of use,
 * and a type label with price text. Views are inflated and filled in init, which onCreate calls,
 * so the public view fields stay null until the dialog is first shown. Only the close layout has a
 * click handler, and it dismisses the dialog.
 */
package com.elnolin.org.coupon.minecoupon.dialog;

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
import com.elnolin.org.base.commom.CommomUtil;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;

public class MineGiftdefultDialog extends Dialog implements View.OnClickListener {
    public LinearLayout mine_gift_default_close;
    public TextView mine_gift_default_name;
    public TextView mine_gift_default_time;
    public TextView mine_gift_default_type;
    public TextView mine_gift_default_type_text;
    public ImageView mine_gift_default_qr_code;
    public ImageView mine_gift_default_bar_code;
    public Button gift_default_button;
    private Context context;
    public CouponInfo couponInfo;

    public MineGiftdefultDialog(Context context, CouponInfo couponInfo) {
        // Uses the dialog_untran style resource for the dialog window.
        super(context, R.style.dialog_untran);
        this.context = context;
        this.couponInfo = couponInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.show_dialog_mie_giftdefault, null);
        setContentView(view);
        mine_gift_default_close = view.findViewById(R.id.mine_gift_default_close);
        mine_gift_default_name = view.findViewById(R.id.mine_gift_default_name);
        mine_gift_default_time = view.findViewById(R.id.mine_gift_default_time);
        mine_gift_default_type = view.findViewById(R.id.mine_gift_default_type);
        mine_gift_default_type_text = view.findViewById(R.id.mine_gift_default_type_text);
        mine_gift_default_qr_code = view.findViewById(R.id.mine_gift_default_qr_code);
        mine_gift_default_bar_code = view.findViewById(R.id.mine_gift_default_bar_code);
        // Both codes come from the coupon as values handed to the shared image loader, which draws
        // them into the two ImageViews.
        CommomUtil.getIns().imageLoaderUtil.display(couponInfo.getQrCode(), mine_gift_default_qr_code);
        CommomUtil.getIns().imageLoaderUtil.display(couponInfo.getBarCode(), mine_gift_default_bar_code);
        mine_gift_default_name.setText(couponInfo.getCouponName());

        // Shows useEnd, whereas the list rows show useTimeEnd.
        mine_gift_default_time.setText(couponInfo.getUseEnd());
        // disType values 1 to 3 pick the discount, spend-and-cut and deduction labels, so type 3
        // with formerPrice 50 shows 抵扣券 and 抵扣50元. Any other value falls to a generic coupon label
        // with formerPrice shown as it is.
        if (couponInfo.getDisType() == 1) {
            mine_gift_default_type.setText("打折券");
            mine_gift_default_type_text.setText(couponInfo.getFormerPrice() + "折");
        } else if (couponInfo.getDisType() == 2) {
            mine_gift_default_type.setText("满减券");
            mine_gift_default_type_text.setText("满" + couponInfo.getFormerPrice() + "减" + couponInfo.getAfterPrice());
        } else if (couponInfo.getDisType() == 3) {
            mine_gift_default_type.setText("抵扣券");
            mine_gift_default_type_text.setText("抵扣" + couponInfo.getFormerPrice() + "元");
        } else {
            mine_gift_default_type.setText("优惠券");
            mine_gift_default_type_text.setText(couponInfo.getFormerPrice());
        }
        mine_gift_default_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the close layout registers this listener, so the switch has a single case.
        switch (v.getId()) {
            case R.id.mine_gift_default_close:
                dismiss();
                break;
        }
    }
}
