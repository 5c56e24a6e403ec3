/*
 * Runs the main shopping cart: rows are requested page by page for the user's card code, shown by
 * ShoppingCartAdapter, and ticked rows are tracked in the adapter's codes collection. Before each
 * type-0 update, refresh or load-more, loadDataChange clears the selection and reorders the
 * inherited list so products with ids "12" and "15" sit at the end. The title button toggles
 * between checkout mode and edit mode, which hides those trailing rows, swaps the footer label and
 * redraws the footer. The footer button then opens ShoppingCarPayActvity or, in edit mode, shows a
 * delete toast.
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
import com.elnolin.org.pointshops.PointShopAdapter.ShoppingCartAdapter;
import com.elnolin.org.pointshops.model.ShoppingCartModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppingCartActivity extends NowBaseListActivity<ShoppingCartModel> implements View.OnClickListener {
    public ImageView shoppingcart_allbutton;
    public TextView shoppingcart_jiesuan;
    public TextView shoppingcart_allmoney;
    public UserInfo userInfo;
    Boolean isSelectall = false;
    /**
     * Footer label prefix: the checkout text in normal mode and the delete text in edit mode,
     * swapped by setRightButton.
     */
    public String textString ="结算";//结算
    /**
     * Mode flag: 0 for normal checkout mode, 1 for edit mode.
     */
    public int textnum = 0;
    /**
     * Number of rows that can be selected in the current mode, recomputed before each select-all
     * comparison.
     */
    int myData;
    /**
     * list2 holds rows with other product ids and list3 rows with ids "12" or "15"; loadDataChange
     * rebuilds both.
     */
    ArrayList<ShoppingCartModel> list2 = new ArrayList<>();
    ArrayList<ShoppingCartModel> list3 = new ArrayList<>();
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shoppingcart);
    }

    @Override
    public String getUrl() {
        return "http://api.pointshop.example/shopapi/activity/getActivityList";
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    @Override
    public Object[] getParam() {
        // Sends the card code together with the base class's page and pageSize for paging.
        return new Object[]{"cardCode", commomUtil.getUserInfo().getCardCode(),"page", page, "size", pageSize};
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
        setRightButton("编辑",0);
        shoppingcart_allbutton = (ImageView) findViewById(R.id.shoppingcart_allbuttons);
        shoppingcart_jiesuan = (TextView) findViewById(R.id.shoppingcart_jiessuans);
        shoppingcart_allmoney = (TextView) findViewById(R.id.shoppingcart_allmoney);
        shoppingcart_allbutton.setOnClickListener(this);
        shoppingcart_jiesuan.setOnClickListener(this);

    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new ShoppingCartAdapter(baseContext,mData);
    }

    @Override
    protected void updateList(int type) {
        // Only type 0 triggers the reset and regrouping before the base class handles the list;
        // other types pass straight through. refreshList and loadMoreList follow the same rule.
        if(type==0) {
            loadDataChange();
        }
        super.updateList(type);
    }

    @Override
    protected void refreshList(int type) {
        if(type==0) {
            loadDataChange();
        }
        super.refreshList(type);
    }

    @Override
    protected void loadMoreList(int type) {
        if(type==0) {
            loadDataChange();
        }
        super.loadMoreList(type);
    }

    @Override
    public void getData() {
        super.getData();
        // Sets the footer to the checkout label with a count of 0 after the base getData call.
        shoppingcart_jiesuan.setText("结算（0）");

    }

    public void setRightButton(String name, final int num) {
        titleLayout.initRightButton1(name, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num carries the mode this button was installed for: from normal (0) it enters
                // edit mode and re-installs itself as the done button with num 1, and the else
                // branch reverses that. The adapter's changenum and seteditButton follow the same
                // mode, and getRefishUi redraws the footer with the new label.
                if(num==0){
                    textnum = 1;
                    setRightButton("完成",textnum);
                    ((ShoppingCartAdapter) adapter).changenum = 1;
                    textString = "删除";
                    RefreshData(1);
                    ((ShoppingCartAdapter) adapter).seteditButton();
                }else{
                    textnum = 0;
                    setRightButton("编辑",textnum);
                    ((ShoppingCartAdapter) adapter).changenum = 0;
                    textString = "结算";
                    RefreshData(0);
                    ((ShoppingCartAdapter) adapter).seteditButton();
                }
                getRefishUi();
            }
        });
    }

    public void RefreshData(int num){
        // Edit mode drops list3.size() rows from the tail of mData, which lines up with list3
        // because loadDataChange put those rows last; leaving edit mode appends them back. With 6
        // rows, 2 of them ids "12"/"15", mData shrinks to 4 and later returns to 6.
        if(num == 1){
            for(int i = 0;i<list3.size();i++) {
                mData.remove(mData.size() - 1);
            }
        }else{
            mData.addAll(list3);
        }
    }

    public void getRefishUi(){
        // In normal mode the trailing list3 rows are not counted: with 6 rows and 2 in list3,
        // myData is 4, so 4 ticked rows turn select-all on. The size check keeps an empty list (0
        // equals 0) from showing as all selected.
        if(textnum==1){
            myData = mData.size();
        }else{
            myData = mData.size()-list3.size();
        }
        if (((ShoppingCartAdapter) adapter).codes.size() == myData&&mData.size()!=0) {
            shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_on);
        } else {
            shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_off);
        }

        if(((ShoppingCartAdapter)adapter).codes.size()>0){
            shoppingcart_allmoney.setText("合计"+((ShoppingCartAdapter)adapter).codes.size()+"件");
            shoppingcart_jiesuan.setText(textString+"（"+((ShoppingCartAdapter)adapter).codes.size()+"）");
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
            case R.id.shoppingcart_allbuttons:
                if(textnum==1){
                    myData = mData.size();
                }else{
                    myData = mData.size()-list3.size();
                }
                // A true flag with fewer than myData rows ticked selects all again, otherwise the
                // tap clears the selection; a false flag always selects all.
                if(isSelectall){
                    if(((ShoppingCartAdapter)adapter).codes.size()<myData){
                        ((ShoppingCartAdapter) adapter).btnSelectAllList();
                        shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_on);
                        isSelectall = true;
                    }else{
                        ((ShoppingCartAdapter) adapter).btnNoList();
                        shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_off);
                        isSelectall = false;
                    }
               }else{
                    ((ShoppingCartAdapter) adapter).btnSelectAllList();
                    shoppingcart_allbutton.setBackgroundResource(R.mipmap.item_givecoupon_on);
                    isSelectall = true;
                }
               break;
            case R.id.shoppingcart_jiessuans:
                // Passes the whole mData, not only the ticked rows; the pay screen keeps those
                // whose isCheck is true. In edit mode this branch only shows a toast.
                if(((ShoppingCartAdapter) adapter).codes.size()!=0){
                    if(textString.equals("结算")) {
                        Intent intent = new Intent();
                        intent.setClass(this, ShoppingCarPayActvity.class);
                        intent.putExtra("mData", (Serializable) mData);
                        startActivity(intent);
                    }else{
                        showToast("删除");
                }
               }else{
                    showToast("请选择至少一件商品！");
                }
                break;
        }
    }

    public void loadDataChange(){
        ((ShoppingCartAdapter) adapter).codes.clear();
        getRefishUi();
        list2.clear();
        list3.clear();
        for(int i =0;i<list.size();i++){
            // Splits rows by product id, keeping each group in its original order.
            if(list.get(i).getProId().equals("12")||list.get(i).getProId().equals("15")){
                list3.add(list.get(i));
            }else{
                list2.add(list.get(i));
            }
        }
        list.clear();
        // Both branches copy list2 by clone; normal mode then appends list3 so those rows come
        // last and sets the adapter's outNum to list2.size(), the index of the first appended row,
        // for example 4 when there are 4 ordinary rows.
        if(textnum==1){
            list = (ArrayList)list2.clone();
        }else{
            list = (ArrayList)list2.clone();
            list.addAll(list3);
            ((ShoppingCartAdapter) adapter).outNum = list2.size();
        }
    }
}
