/*
 * Runs a feedback screen where the user enters a contact phone and a message, sees the customer
 * service number, and can dial it. initView sets up the title bar (its right button opens the
 * feedback history), creates the presenter with this activity as its view, and attaches the click
 * handlers. getData asks the presenter for the service info, and the answer comes back through
 * _get_customer_info into customer_edit_phone. A submission goes out through the presenter's
 * _get_upload_info and returns through the callback of the same name. Every presenter call is
 * skipped while the field is still null.
 */
package com.elnolin.org.customer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.view.View

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.listener.CcOnClickListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_customer.*

import qqkj.qqkj_data_library.data.popc.entity.customer.CustomerInfo
import qqkj.qqkj_data_library.data.popc.view.customer.ViewPopcCustomerInterface
import qqkj.qqkj_data_library.data.presenter.customer.PresenterCustomerInterface
import qqkj.qqkj_data_library.data.presenter.customer.PresenterPopcCustomerImpl

class CustomerActivity: BaseActivity(),View.OnClickListener, ViewPopcCustomerInterface {
    private var _presenter_customer: PresenterCustomerInterface? = null
    override fun setRootView() {
        setContentView(R.layout.activity_customer)
    }

    override fun initView() {
        initTitleView(0, null)
        titleLayout.setDefault("")
        StatusBarUtil.darkMode(this)
        titleLayout.initRightButton1("反馈记录", 0, View.OnClickListener {
            startActivity(Intent(this@CustomerActivity,CustomerHistoryActivity::class.java))
        })
        // The presenter gets this activity as its ViewPopcCustomerInterface, so its results arrive
        // in the three callbacks at the end of the class.
        _presenter_customer = PresenterPopcCustomerImpl(this)
        customer_edit_button.setOnClickListener(object: CcOnClickListener() {
            override fun onclick(view: View) {
                val phone_text: String = customer_edit_phone_text.text.toString().trim()
                val customer_edit: String = customer_edit_text2.text.toString().trim()
                // Both values are trimmed first, so whitespace-only input counts as empty and
                // shows the toast instead of uploading.
                if(CcStringUtil.checkNotEmpty(phone_text)&&CcStringUtil.checkNotEmpty(customer_edit)){
                    if(_presenter_customer!=null){
                        _presenter_customer!!._get_upload_info(phone_text, customer_edit)
                    }
                }else{
                    showToast("联系电话或意见内容为空！")
                }
            }
        })
        customer_edit_call_button.setOnClickListener(this)
    }

    override fun initDefaultData(intent: Intent) {
    }

    override fun getData() {
        if(_presenter_customer!=null){
            _presenter_customer!!._get_customer_info()
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.customer_edit_call_button->{
                // The number comes from customer_edit_phone, the field that _get_customer_info
                // fills, and not from the user's contact-phone field.
                val phone:String=customer_edit_phone.text.toString().trim()
                if(CcStringUtil.checkNotEmpty(phone)){
                    callPhone(phone)
                }
            }
        }
    }

    fun callPhone(phone: String){
        if(CcStringUtil.checkNotEmpty(phone)){
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"));
            // Only the CALL_PHONE permission is checked, with no request for it. Without the
            // permission a toast is shown and no call is placed.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                showToast("请先在设置中打开呼叫权限")
            }else {
                startActivity(intent)
            }
        }
    }
    override fun _get_customer_info(_result: Boolean, customerModel: CustomerInfo?, _error: String) {
        if(_result){
            customer_edit_phone.setText(customerModel?.tel)
        }else{
            customer_edit_phone.setText("暂无客服电话")
        }
    }

    /**
     * Left empty because this screen asks only for the service info and uploads, never for a list.
     */
    override fun _get_customer_list(_result: Boolean, _list: ArrayList<CustomerInfo>, _type: Int, _error: String, _page: Int) {

    }

    /**
     * Only success is handled: the returned message is shown and the screen closes. On failure
     * nothing happens, so the form stays filled for another try.
     */
    override fun _get_upload_info(_result: Boolean, _error: String) {
        if(_result){
            showToast(_error)
            finish()
        }
    }
}
