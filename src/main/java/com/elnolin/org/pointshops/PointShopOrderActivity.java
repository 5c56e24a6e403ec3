/*
 * Order confirmation for one item, which arrives as the "PointShopModel" extra. initDefaultData
 * stores the model, and initView looks up the views and sets the click listeners. getData then
 * fills in the image and name from the model and writes fixed texts into the payment rows. The
 * exchange button shows a success dialog whose button closes the screen.
 */
package com.elnolin.org.pointshops;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.pointshops.model.PointShopModel;

import qqkj.qqkj_library.imageload.ImageUtil;

public class PointShopOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 上级传过来的商品bean简单数据
     */
    public PointShopModel pointShopModel;
    public ImageView pointshop_order_title_image;//商品图片
    public TextView pointshop_order_title;//标题
    public TextView pointshop_order_pay_type;//支付方式
    public LinearLayout pointshop_order_payinfo;//详细信息包含条目区块
    public TextView pointshop_order_point_or_gold;//支付积分或虚拟币
    public TextView pointshop_order_point_or_gold_much1;//支付积分或虚拟币数量
    public TextView pointshop_order_point_or_gold_num2;//支付积分或虚拟币信息X数量
    public TextView pointshop_order_point_or_gold_much2;//支付积分或虚拟币信息X数量
    public TextView pointshop_order_point_or_gold_youhui;//优惠抵扣的积分
    public TextView pointshop_order_point_or_gold_conpon;//使用的优惠券
    public TextView pointshop_order_point_or_gold2;
    public TextView pointshop_order_point_or_gold_much3;
    public TextView pointshop_order_howmuch;
    public TextView pointshop_order_button;
    /**
     * Passed back into MessageDialog.getIns each time the exchange button is clicked.
     */
    MessageDialog messageDialog;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_pointshoporder);
    }

    @Override
    public void initView() {
        // Sets up the title bar, which titleLayout.setDefault then labels.
        initTitleView();

        StatusBarCompat.compat(this);
        titleLayout.setDefault("商品兑换");
        pointshop_order_title_image = (ImageView) findViewById(R.id.pointshop_order_title_image);//商品图片
        pointshop_order_title = (TextView) findViewById(R.id.pointshop_order_title);//标题
        pointshop_order_pay_type = (TextView) findViewById(R.id.pointshop_order_pay_type);//支付方式
        pointshop_order_payinfo = (LinearLayout) findViewById(R.id.pointshop_order_payinfo);//详细信息包含条目区块
        pointshop_order_point_or_gold = (TextView) findViewById(R.id.pointshop_order_point_or_gold);//支付积分或虚拟币
        pointshop_order_point_or_gold_much1 = (TextView) findViewById(R.id.pointshop_order_point_or_gold_much1);//支付积分或虚拟币数量
        pointshop_order_point_or_gold_num2 = (TextView) findViewById(R.id.pointshop_order_point_or_gold_num2);//支付积分或虚拟币信息X数量
        pointshop_order_point_or_gold_much2 = (TextView) findViewById(R.id.pointshop_order_point_or_gold_much2);//支付积分或虚拟币信息X数量
        pointshop_order_point_or_gold_youhui = (TextView) findViewById(R.id.pointshop_order_point_or_gold_youhui);//优惠抵扣的积分
        pointshop_order_point_or_gold_conpon = (TextView) findViewById(R.id.pointshop_order_point_or_gold_conpon);//使用的优惠券
        pointshop_order_point_or_gold2 = (TextView) findViewById(R.id.pointshop_order_point_or_gold2);//实际支付的虚拟币
        pointshop_order_point_or_gold_much3 = (TextView) findViewById(R.id.pointshop_order_point_or_gold_much3);//实际支付的虚拟币数量
        pointshop_order_howmuch = (TextView) findViewById(R.id.pointshop_order_howmuch);//预计共多少分
        pointshop_order_button = (TextView) findViewById(R.id.pointshop_order_button);//兑换购买按钮
        pointshop_order_payinfo.setOnClickListener(this);
        pointshop_order_button.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Only the image and the product name come from the model. Every payment row below gets a
        // fixed text.
        ImageUtil.getIns()._load_http_image_none(pointShopModel.getImgUrl(), pointshop_order_title_image);
        pointshop_order_title.setText(pointShopModel.getProName());//标题
        pointshop_order_pay_type.setText("积分支付");//支付方式
        pointshop_order_point_or_gold.setText("积分（or唐道币）");//支付积分或虚拟币
        // The fixed amounts agree with each other: 2000 minus the 200 discount shown below gives
        // the 1800 actual payment for a quantity of one.
        pointshop_order_point_or_gold_much1.setText("2000");//支付积分或虚拟币数量
        pointshop_order_point_or_gold_num2.setText("X1");//支付积分或虚拟币信息X数量
        pointshop_order_point_or_gold_much2.setText("1");//支付积分或虚拟币信息X数量
        pointshop_order_point_or_gold_youhui.setText("-积分200");//优惠抵扣的积分
        pointshop_order_point_or_gold_conpon.setText("无");//使用的优惠券
        pointshop_order_point_or_gold2.setText("积分（or唐道币）");//实际支付的虚拟币
        pointshop_order_point_or_gold_much3.setText("1800");//实际支付的虚拟币数量
        // The summary repeats the 1800 from the actual-payment row and the single item from "X1".
        pointshop_order_howmuch.setText("共一件，合计1800积分");//预计共多少分

    }
    @Override
    public void initDefaultData(Intent intent) {
        // getData reads this model, so the intent must carry the extra under this key.
        pointShopModel = intent.getParcelableExtra("PointShopModel");
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pointshop_order_button:  //兑换购买按钮
               // Shows a dialog titled "成功"; its single "确定" button closes this screen.
               messageDialog = MessageDialog.getIns(baseContext, messageDialog).setDialogTitle("成功").setDialogMsg("您已成功兑换商品").setSingleBtn("确定", null, new MessageDialog.OnSingleBtnClick() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
        }
    }

}
