/*
 * Shows a payment screen where the user picks one of two payment options and presses a pay button.
 * initView binds the views, routes clicks from both option rows and the button to this activity's
 * onClick, and marks the first option as selected. getData then fills the amount and
 * remaining-time labels. onClick swaps the two selection icons and updates payType, while the
 * button only shows a toast.
 */
package com.elnolin.org.park

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity

class ParkPayInfoActivity : BaseActivity(), View.OnClickListener {

    var pay_info_money: TextView? = null
    var pay_info_time: TextView? = null
    var pay_info_zfb_layout: LinearLayout? = null
    var pay_info_wx_layout: LinearLayout? = null
    var pay_info_zfb_select: ImageView? = null
    var pay_info_wx_select: ImageView? = null
    var pay_info_button: TextView? = null
    var payType: Int = 0//0-支付宝，1-微信

    override fun initDefaultData(intent: Intent) {

    }

    override fun setRootView() {
        setContentView(R.layout.activity_payinfo)
    }

    override fun initView() {
        initTitleView(0, null)
        titleLayout.setDefault("")
        pay_info_money = findViewById<View>(R.id.pay_info_money) as TextView
        pay_info_time = findViewById<View>(R.id.pay_info_time) as TextView
        pay_info_zfb_layout = findViewById<View>(R.id.pay_info_zfb_layout) as LinearLayout
        pay_info_wx_layout = findViewById<View>(R.id.pay_info_wx_layout) as LinearLayout
        pay_info_zfb_select = findViewById<View>(R.id.pay_info_zfb_select) as ImageView
        pay_info_wx_select = findViewById<View>(R.id.pay_info_wx_select) as ImageView
        pay_info_button = findViewById<View>(R.id.pay_info_button) as TextView
        pay_info_zfb_layout!!.setOnClickListener(this)
        pay_info_wx_layout!!.setOnClickListener(this)
        pay_info_button!!.setOnClickListener(this)
        // The first option starts selected so the icons agree with payType's initial value of 0.
        pay_info_zfb_select!!.setBackgroundResource(R.mipmap.item_select_on)
        pay_info_wx_select!!.setBackgroundResource(R.mipmap.item_select_off)
    }

    override fun getData() {
        // This needs initView to have run first, because each !! throws while a view field is
        // still null. Both texts are fixed strings set here, not values derived from the intent.
        pay_info_money!!.text = "0"
        pay_info_time!!.text = "剩余支付时间：00:14:54"
    }

    override fun onClick(v: View?) {
        // A null view makes the !! throw, and any id not listed below falls through with no
        // effect.
        when (v!!.id) {
            R.id.pay_info_zfb_layout -> {
                // Each option branch turns one icon on and the other off, so exactly one option
                // ever shows as selected.
                pay_info_zfb_select!!.setBackgroundResource(R.mipmap.item_select_on)
                pay_info_wx_select!!.setBackgroundResource(R.mipmap.item_select_off)
                payType = 0
            }
            R.id.pay_info_wx_layout -> {
                pay_info_zfb_select!!.setBackgroundResource(R.mipmap.item_select_off)
                pay_info_wx_select!!.setBackgroundResource(R.mipmap.item_select_on)
                payType = 1
            }
            R.id.pay_info_button -> {
                showToast("功能暂未开放")
            }
        }
    }
}
