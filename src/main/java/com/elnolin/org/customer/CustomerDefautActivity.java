/*
 * Shows the details of one feedback entry: the title is set up, then a phone number, a response
 * message and a submit time are copied into three text views. The entry arrives as a serialized
 * CustomerInfo under the intent key "_CustomerModel". initDefaultData must store it before getData
 * runs, because getData reads it without a null check.
 */
package com.elnolin.org.customer;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarUtil;

import java.util.ArrayList;

import qqkj.qqkj_data_library.data.popc.entity.customer.CustomerInfo;

public class CustomerDefautActivity extends BaseActivity {

    /**
     * Set only by initDefaultData from the intent extra, and stays null if that extra is absent.
     */
    private CustomerInfo customerModel;
    private TextView lost_default_name;
    private TextView lost_default_cont;
    private TextView lost_default_time;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_lost_defaut);
    }
    ArrayList<ImageView> viewlist = new ArrayList<>();

    @Override
    public void initView() {
        initTitleView(0, null);
        titleLayout.setDefault("反馈详情");
        StatusBarUtil.darkMode(this);

        // The view lookups must run before getData, which writes into these fields.
        lost_default_time = (TextView) findViewById(R.id.lost_default_time);
        lost_default_cont = (TextView) findViewById(R.id.lost_default_cont);
        lost_default_name = (TextView) findViewById(R.id.lost_default_name);
    }

    @Override
    public void getData() {
        // Prefixing "" converts each value to text, so a null field shows the word "null" rather
        // than failing, but a null customerModel still throws here.
        lost_default_cont.setText("" + customerModel.getRespMsg());
        lost_default_time.setText("" + customerModel.getSubmitTime());
        lost_default_name.setText("" + customerModel.getTelephone());
    }

    @Override
    public void initDefaultData(Intent intents) {
        // The cast expects a CustomerInfo under "_CustomerModel"; an extra of another Serializable
        // type would throw ClassCastException here.
        customerModel = (CustomerInfo) intents.getSerializableExtra("_CustomerModel");
    }
}
