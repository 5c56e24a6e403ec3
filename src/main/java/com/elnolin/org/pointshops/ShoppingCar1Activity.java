/*
 * Cart screen. The base list screen fetches pages of ShoppingCartModel into mData and shows them
 * with ShoppingCar1Adapter, whose codes collection holds the selected rows. The bottom bar has a
 * select-all image, a total and a checkout button. getRefishUi redraws these from the size of
 * codes compared with the size of mData. The title button "编辑" opens ShoppingCar2Activity with the
 * current mData.
 */
package com.elnolin.org.pointshops;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.pointshops.PointShopAdapter.ShoppingCar1Adapter;
import com.elnolin.org.pointshops.model.ShoppingCartModel;

public class ShoppingCar1Activity extends NowBaseListActivity<ShoppingCartModel> implements View.OnClickListener {


    public UserInfo userInfo;
    /**
     * Records whether the last select-all click selected every row. onClick reads it together with
     * the size of codes to decide what the next click does.
     */
    Boolean isSelectall = false;
    public TextView shoppingcart_jiesuan;
    public ImageView shoppingcart_allbutton;
    public TextView shoppingcart_allmoney;
    /**
     * Label of the checkout button; the selected count is added after it in full-width
     * parentheses.
     */
    public String textString = "结算";

    //设置布局的id
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shoppingcart);
    }

    //请求列表数据时的方法
    @Override
    public String getUrl() {
        return "http://api.pointshop.example/groupapi/activity/getActivityList";
    }


    @Override
    public NowBaseListActivity.ListType getListType() {
        return NowBaseListActivity.ListType.RecylerView;
    }

    //请求列表数据时的参数
    @Override
    public Object[] getParam() {
        // Name and value pairs in turn: the card code, then page and pageSize.
        return new Object[]{"cardCode", commomUtil.getUserInfo().getCardCode(), "page", page, "size", pageSize};
    }


    //返回数据的Bean类型
    @Override
    protected Class getObjClz() {
        return ShoppingCartModel.class;
    }

    //是否显示标题栏
    @Override
    public boolean getShowTitle() {
        return true;
    }


    //初始化其他视图，如果有的话
    @Override
    protected void initOtherView() {
        StatusBarCompat.compat(this);
        titleLayout.setDefault("购物车");  //标题栏
        // Puts the "编辑" button in the title bar; its click opens the edit screen.
        setRightButton("编辑", 0);  //设置右方按钮的样式
        //底部选菜单
        shoppingcart_allbutton = (ImageView) findViewById(R.id.shoppingcart_allbuttons);
        shoppingcart_jiesuan = (TextView) findViewById(R.id.shoppingcart_jiessuans);
        shoppingcart_allmoney = (TextView) findViewById(R.id.shoppingcart_allmoney);
        // Only the select-all image gets a listener here; onClick handles just that id.
        shoppingcart_allbutton.setOnClickListener(this);
    }

    //列表适配器
    @Override
    protected SuperAdapter getListAdapter() {
        return new ShoppingCar1Adapter(baseContext, mData);
    }


    @Override
    public void getData() {
        super.getData();
        // After the base class starts the load, the checkout label is reset to show zero selected.
        shoppingcart_jiesuan.setText("结算（0）");
    }

    public void setRightButton(String text , int num) {
        titleLayout.initRightButton1(text, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts mData as a parcelable list under "mData". The cast needs mData to be an
                // ArrayList.
                startActivity(new Intent(ShoppingCar1Activity.this, ShoppingCar2Activity.class).putParcelableArrayListExtra("mData", (java.util.ArrayList<ShoppingCartModel>) mData));
            }
        });
    }

    /**
     * Example: with 5 rows and 2 selected, the select-all image is off, the total reads "合计2件",
     * and the button reads "结算（2）" in the active color. With 0 selected it shows "合计", "结算（0）" and
     * the other color. An empty cart has 0 equal to 0, so the select-all image shows on.
     */
    public void getRefishUi() {
        if (((ShoppingCar1Adapter) adapter).codes.size() == mData.size()) {
            shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_on);
        } else {
            shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_off);
        }
        if (((ShoppingCar1Adapter) adapter).codes.size() > 0) {
            shoppingcart_allmoney.setText("合计" + ((ShoppingCar1Adapter) adapter).codes.size() + "件");
            shoppingcart_jiesuan.setText(textString + "（" + ((ShoppingCar1Adapter) adapter).codes.size() + "）");
            shoppingcart_jiesuan.setBackgroundColor(getResources().getColor(R.color.btn_text_default2));
        } else {
            shoppingcart_allmoney.setText("合计");
            shoppingcart_jiesuan.setText(textString + "（0）");
            shoppingcart_jiesuan.setBackgroundColor(getResources().getColor(R.color.text_default19));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoppingcart_allbuttons:
                // After a select-all, a click clears every row only if all rows are still
                // selected; if some were unselected since then, it selects all again. Without an
                // earlier select-all, a click always selects every row.
                if (isSelectall) {
                    if (((ShoppingCar1Adapter) adapter).codes.size() < mData.size()) {
                        ((ShoppingCar1Adapter) adapter).btnSelectAllList();
                        shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_on);
                        isSelectall = true;
                    } else {
                        ((ShoppingCar1Adapter) adapter).btnNoList();
                        shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_off);
                        isSelectall = false;
                    }
                } else {
                    ((ShoppingCar1Adapter) adapter).btnSelectAllList();
                    shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_on);
                    isSelectall = true;
                }
                break;

        }
    }

}
