/*
 * Shows a parking payment summary for one car. initDefaultData reads the car number from the
 * launching intent, initView looks up the seven text views, and getData writes the car number and
 * fixed values into them. The pay button opens ParkPayInfoActivity without passing any extras.
 */
package com.elnolin.org.park

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.StatusBarUtil

class ParkPayActivity : BaseActivity(), View.OnClickListener {
    internal var pack_pay_car_num: TextView? = null
    internal var pack_pay_car_point: TextView? = null
    internal var pack_pay_car_coupon: TextView? = null
    internal var pack_pay_car_money: TextView? = null
    internal var pack_pay_car_star_time: TextView? = null
    internal var pack_pay_car_end_time: TextView? = null
    internal var pack_pay_car_paymoney: TextView? = null
    /**
     * Holds the "CarNum" extra. It stays null if the extra is absent, and getData then shows it as
     * empty text.
     */
    internal var carName: String? = null

    override fun setRootView() {
        setContentView(R.layout.activity_parkpay)
    }

    override fun initView() {
        initTitleView(0, null)
        titleLayout.setDefault("")
        StatusBarUtil.darkMode(this)
        pack_pay_car_num = findViewById(R.id.pack_pay_car_num)
        pack_pay_car_point = findViewById(R.id.pack_pay_car_point)
        pack_pay_car_coupon = findViewById(R.id.pack_pay_car_coupon)
        pack_pay_car_money = findViewById(R.id.pack_pay_car_money)
        pack_pay_car_star_time = findViewById(R.id.pack_pay_car_star_time)
        pack_pay_car_end_time = findViewById(R.id.pack_pay_car_end_time)
        pack_pay_car_paymoney = findViewById(R.id.pack_pay_car_paymoney)

        findViewById<TextView>(R.id.pack_pay_car_paymoney_button).setOnClickListener(this)
    }

    /**
     * Each !! here throws if initView has not yet assigned the view, so this method must run after
     * initView.
     */
    override fun getData() {
        pack_pay_car_num!!.text = carName
        pack_pay_car_point!!.text = "150"
        pack_pay_car_coupon!!.text = "8"
        pack_pay_car_money!!.text = "¥ " + "0.00"
        pack_pay_car_star_time!!.text = "2017-8-30 09:00:00"
        pack_pay_car_end_time!!.text = "2017-8-30 09:00:00"
        pack_pay_car_paymoney!!.text = "待支付：" + "0.00"
    }

    override fun initDefaultData(intent: Intent?) {
        // Throws if the activity receives a null intent.
        carName = intent!!.getStringExtra("CarNum")
    }

    override fun onClick(v: View?) {
        // The button is not kept in a field, so it is looked up again here and compared by
        // reference.
        if (v == findViewById<TextView>(R.id.pack_pay_car_paymoney_button)) {
            startActivity(Intent(baseContext, ParkPayInfoActivity::class.java))
        }
    }
}
