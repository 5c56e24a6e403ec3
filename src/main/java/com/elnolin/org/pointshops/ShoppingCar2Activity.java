/*
 * Shows a cart list handed in by the caller in edit mode, where ticked items are counted toward a
 * delete action. The rows come from the "mData" parcelable extra rather than a request, since
 * getUrl returns null and isLocalHttp returns true. ShoppingCar2Adapter renders them and keeps the
 * ticked set in its codes collection. The select-all image and getRefishUi both read that
 * collection to keep the footer image, total and delete label in step, and the title's right
 * button closes the screen.
 */
package com.elnolin.org.pointshops;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.pointshops.PointShopAdapter.ShoppingCar2Adapter;
import com.elnolin.org.pointshops.model.ShoppingCartModel;

public class ShoppingCar2Activity extends NowBaseListActivity<ShoppingCartModel> implements View.OnClickListener {
    public ImageView shoppingcart_allbutton;
    public TextView shoppingcart_jiesuan;
    public TextView shoppingcart_allmoney;
    public UserInfo userInfo;
    /**
     * Records whether the last select-all tap selected everything; ticking rows one by one does
     * not change it, so onClick also compares the selected count with the list size.
     */
    Boolean isSelectall = false;
    /**
     * Label prefix for the footer button; getRefishUi appends the selected count in full-width
     * brackets.
     */
    public String textString ="删除";//删除
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shoppingcart2);
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }


    @Override
    public boolean isLocalHttp() {
        return true;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public Object[] getParam() {
        return new Object[0];
    }

    @Override
    public void getData() {
        super.getData();
    }


    @Override
    public void initDefaultData(Intent intent) {
        // The adapter built in getListAdapter wraps mData, so this extra supplies every row shown
        // and must hold ShoppingCartModel parcelables under the key "mData".
        mData = intent.getParcelableArrayListExtra("mData");

    }

    @Override
    public void getLocalThreadType(int pageSize, boolean isRefresh) {

    }

    @Override
    protected Class getObjClz() {
        return ShoppingCartModel.class;
    }


    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    protected void initOtherView() {
        StatusBarCompat.compat(this);
        titleLayout.setDefault("购物车");
        setRightButton("完成",0);
        shoppingcart_allbutton = (ImageView) findViewById(R.id.shoppingcart_allbuttons2);
        shoppingcart_jiesuan = (TextView) findViewById(R.id.shoppingcart_jiessuans2);
        shoppingcart_allmoney = (TextView) findViewById(R.id.shoppingcart_allmoney2);
        shoppingcart_allbutton.setOnClickListener(this);
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new ShoppingCar2Adapter(baseContext,mData);
    }

    /**
     * The right button closes this screen with finish(), returning to whatever started it.
     */
    public void setRightButton(String name, final int num) {
        titleLayout.initRightButton1(name, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getRefishUi(){
        // Select-all shows as on only when every row is ticked: 5 rows with 5 codes turns it on, 5
        // rows with 3 codes turns it off.
        if (((ShoppingCar2Adapter) adapter).codes.size() == mData.size()) {
            shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_on);
        } else {
            shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_off);
        }
        // With 3 ticked the footer reads a total of 3 items and the delete label with (3) on the
        // active colour; with none it falls back to the plain total, (0) and the idle colour.
        if(((ShoppingCar2Adapter)adapter).codes.size()>0){
            shoppingcart_allmoney.setText("合计"+((ShoppingCar2Adapter)adapter).codes.size()+"件");
            shoppingcart_jiesuan.setText(textString+"（"+((ShoppingCar2Adapter)adapter).codes.size()+"）");
            shoppingcart_jiesuan.setBackgroundColor(getResources().getColor(R.color.btn_text_default2));
        }else{
            shoppingcart_allmoney.setText("合计");
            shoppingcart_jiesuan.setText(textString+"（0）");
            shoppingcart_jiesuan.setBackgroundColor(getResources().getColor(R.color.text_default19));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shoppingcart_allbuttons2:
                // If the flag says all were selected but the count is now lower because a row was
                // unticked, the tap selects all again; only a full selection is cleared. With the
                // flag false, the tap always selects all.
                if(isSelectall){
                    if(((ShoppingCar2Adapter)adapter).codes.size()<mData.size()){
                        ((ShoppingCar2Adapter) adapter).btnSelectAllList();
                        shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_on);
                        isSelectall = true;
                    }else{
                        ((ShoppingCar2Adapter) adapter).btnNoList();
                        shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_off);
                        isSelectall = false;
                    }
                }else{
                    ((ShoppingCar2Adapter) adapter).btnSelectAllList();
                    shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_on);
                    isSelectall = true;
                }
                break;
        }
    }
}
