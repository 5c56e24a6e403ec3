/*
 * Shows one item's image and name, keeps the chosen quantity in num, and switches the images of
 * two options so only one appears on. The option choice changes only those two images. getData
 * reads pointShopModel and writes into the views, so initDefaultData and initView must run before
 * it. Adding to the cart shows a success dialog whose button closes the screen. Exchanging passes
 * the same model on to PointShopOrderActivity.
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

/**
 * Exchange screen for one item, received as the "PointShopModel" extra. It lets the user pick one
 * of two quantity options, step the quantity, add the item to the cart, or go on to the order
 * screen.
 */
public class PointShopChangeActivity extends BaseActivity implements View.OnClickListener {

    public ImageView point_shop_change_image;//图片
    public TextView point_shop_change_title;//标题
    public TextView point_shop_change_num;//库存
    public TextView point_shop_change_cont;//使用权益券
    public LinearLayout point_shop_change_use_conpon;//使用权益券
    public ImageView point_shop_change_minus;//减号按钮
    public TextView point_shop_change_textnum;//数量
    public ImageView point_shop_change_plus;//加号按钮
    public TextView point_shop_change_point_or_gold;//积分或者唐币支付
    public TextView point_shop_change_huomuch;//积分或者唐币支付的数量
    public TextView point_shop_change_muchnum1;//数量1
    public ImageView point_shop_change_muchnum1image;//数量1选择按钮
    public TextView point_shop_change_muchnum2;//数量2
    public ImageView point_shop_change_muchnum2image;//数量2选择按钮
    public LinearLayout point_shop_change_button1;//选择数量1
    public LinearLayout point_shop_change_button2;//选择数量2
    public TextView point_shop_change_gocar;//加入购物车按钮
    public TextView point_shop_change_goduihuan;//购买按钮


    /**
     * 上级传过来的商品bean简单数据
     */
    public PointShopModel pointShopModel;

    /**
     * Passed back into MessageDialog.getIns each time the cart button is clicked.
     */
    MessageDialog messageDialog;

    /** The quantity that minus and plus change, within 1..99 as in the cart. */
    int num = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_pointshopchange);
    }

    @Override
    public void initView() {
        initTitleView();

        StatusBarCompat.compat(this);
        titleLayout.setDefault("商品兑换");
        point_shop_change_image = (ImageView) findViewById(R.id.point_shop_change_image);//图片
        point_shop_change_title = (TextView) findViewById(R.id.point_shop_change_title);//标题
        point_shop_change_num = (TextView) findViewById(R.id.point_shop_change_num);//库存
        point_shop_change_cont = (TextView) findViewById(R.id.point_shop_change_cont);//使用权益券
        point_shop_change_use_conpon = (LinearLayout) findViewById(R.id.point_shop_change_use_conpon);//使用权益券
        point_shop_change_minus = (ImageView) findViewById(R.id.point_shop_change_minus);//减号按钮
        point_shop_change_textnum = (TextView) findViewById(R.id.point_shop_change_textnum);//数量
        point_shop_change_plus = (ImageView) findViewById(R.id.point_shop_change_plus);//加号按钮
        point_shop_change_point_or_gold = (TextView) findViewById(R.id.point_shop_change_point_or_gold);//积分或者唐币支付
        point_shop_change_huomuch = (TextView) findViewById(R.id.point_shop_change_huomuch);//积分或者唐币支付的数量
        point_shop_change_muchnum1= (TextView) findViewById(R.id.point_shop_change_muchnum1);//数量1
        point_shop_change_muchnum1image = (ImageView) findViewById(R.id.point_shop_change_muchnum1image);//数量1选择按钮
        point_shop_change_muchnum2 = (TextView) findViewById(R.id.point_shop_change_muchnum2);//数量2
        point_shop_change_muchnum2image = (ImageView) findViewById(R.id.point_shop_change_muchnum2image);//数量2选择按钮
        point_shop_change_button1 = (LinearLayout) findViewById(R.id.point_shop_change_button1);//选择数量1
        point_shop_change_button2 = (LinearLayout) findViewById(R.id.point_shop_change_button2);//选择数量2
        point_shop_change_gocar = (TextView) findViewById(R.id.point_shop_change_gocar);//加入购物车按钮
        point_shop_change_goduihuan = (TextView) findViewById(R.id.point_shop_change_goduihuan);//购买按钮
        point_shop_change_button1.setOnClickListener(this);
        point_shop_change_button2.setOnClickListener(this);
        point_shop_change_goduihuan.setOnClickListener(this);
        point_shop_change_gocar.setOnClickListener(this);
        point_shop_change_minus.setOnClickListener(this);
        point_shop_change_plus.setOnClickListener(this);
        // Shows the starting quantity of 1; num + "" turns the int into text.
        point_shop_change_textnum.setText(num + "");
        // Option 1 starts selected: its image shows the on state and option 2 shows the off state.
        point_shop_change_muchnum1image.setBackgroundResource(R.mipmap.item_givecoupon_on);
        point_shop_change_muchnum2image.setBackgroundResource(R.mipmap.item_givecoupon_off);
    }

    @Override
    public void getData() {
        point_shop_change_title.setText(pointShopModel.getProName());
        // Loads the item's image from its URL into the header image view.
        ImageUtil.getIns()._load_http_image_none(pointShopModel.getImgUrl(), point_shop_change_image);
    }
    @Override
    public void initDefaultData(Intent intent) {
        // getData reads this model, so the intent must carry the "PointShopModel" extra.
        pointShopModel = intent.getParcelableExtra("PointShopModel");
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.point_shop_change_button1:
                // The two options exclude each other: each button turns its own image on and the
                // other one off.
                point_shop_change_muchnum1image.setBackgroundResource(R.mipmap.item_givecoupon_on);
                point_shop_change_muchnum2image.setBackgroundResource(R.mipmap.item_givecoupon_off);
                break;
            case R.id.point_shop_change_button2:
                point_shop_change_muchnum1image.setBackgroundResource(R.mipmap.item_givecoupon_off);
                point_shop_change_muchnum2image.setBackgroundResource(R.mipmap.item_givecoupon_on);
                break;
            case R.id.point_shop_change_minus:
                // Stops at 1. For example, at 1 a minus click keeps 1, and the text is redrawn
                // either way.
                if (num > 1) num--;
                point_shop_change_textnum.setText(num + "");
                break;
            case R.id.point_shop_change_plus:
                // At 99 a plus click leaves the value unchanged.
                if (num < 99) num++;
                point_shop_change_textnum.setText(num + "");
                break;
            case R.id.point_shop_change_gocar:
                // Shows a dialog titled "成功"; its single "确定" button closes this screen.
                messageDialog = MessageDialog.getIns(baseContext, messageDialog).setDialogTitle("成功").setDialogMsg("已成功添加到购物车").setSingleBtn("确定", null, new MessageDialog.OnSingleBtnClick() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case R.id.point_shop_change_goduihuan:
                // Puts the model under the same "PointShopModel" key that PointShopOrderActivity
                // reads in initDefaultData. The quantity num is not put into the intent.
                Intent intent = new Intent();
                intent.setClass(this, PointShopOrderActivity.class);
                intent.putExtra("PointShopModel", pointShopModel);
                startActivity(intent);
                break;
        }
    }
}
