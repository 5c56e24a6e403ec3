/*
 * Shows the checkout list built from the cart handed over in the "mData" serializable extra.
 * initDefaultData stores the full cart, then getData copies only the entries whose isCheck is true
 * into list2 and binds them to the ListView through ShoppingCarPayAdapter, so unticked cart items
 * do not appear here.
 */
package com.elnolin.org.pointshops;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.pointshops.PointShopAdapter.ShoppingCarPayAdapter;
import com.elnolin.org.pointshops.model.ShoppingCartModel;

import java.util.ArrayList;

public class ShoppingCarPayActvity extends BaseActivity {
    ListView shoppingcar_pay_list;
    TextView shoppingcar_pay_text,shoppingcar_pay_text2,shoppingcar_pay_text3,shoppingcar_pay_text4;
    ShoppingCarPayAdapter shoppingCarPayAdapter;
    ArrayList<ShoppingCartModel> list;
    /**
     * Starts empty and is only appended to by getData, so it holds the checked items in their cart
     * order.
     */
    ArrayList<ShoppingCartModel> list2 = new ArrayList<>();
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shoppingcar_pay);
    }

    @Override
    public void initView() {
        initTitleView(0, null);
        titleLayout.setDefault("结算");
        shoppingcar_pay_list = (ListView)findViewById(R.id.shoppingcar_pay_list);
        shoppingcar_pay_text = (TextView)findViewById(R.id.shoppingcar_pay_text);
        shoppingcar_pay_text2 = (TextView)findViewById(R.id.shoppingcar_pay_text2);
        shoppingcar_pay_text3 = (TextView)findViewById(R.id.shoppingcar_pay_text3);
        shoppingcar_pay_text4 = (TextView)findViewById(R.id.shoppingcar_pay_text4);
        shoppingcar_pay_text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void getData() {
        // Relies on list having been set by initDefaultData; with no "mData" extra it is null and
        // list.size() throws a NullPointerException.
        for(int i=0;i<list.size();i++){
            if(list.get(i).isCheck()){
                list2.add(list.get(i));
            }
        }
        shoppingCarPayAdapter = new ShoppingCarPayAdapter(baseContext,list2);
        shoppingcar_pay_list.setAdapter(shoppingCarPayAdapter);
    }

    @Override
    public void initDefaultData(Intent intent) {
        // Casts the extra to a raw ArrayList, so the sender must put a serializable list of
        // ShoppingCartModel under this key.
        list = ( ArrayList)getIntent().getSerializableExtra("mData");

    }
}
