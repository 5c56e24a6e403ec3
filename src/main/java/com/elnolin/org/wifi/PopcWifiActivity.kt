/*
 * Shows a screen that names the Wi-Fi network the user should join. initDefaultData stores the
 * "Home_Wifi" intent extra, and getData puts it into the prompt text, so getData must run after
 * initDefaultData. The button opens the device Wi-Fi settings through CcAppUtil.
 */
package com.elnolin.org.wifi

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.CcAppUtil
import com.elnolin.org.base.circle.util.StatusBarUtil

class PopcWifiActivity : BaseActivity() {

    var _Home_Wifi: String? = null

    override fun setRootView() {
        setContentView(R.layout.activity_popcwifi)
    }

    override fun initView() {
        initTitleView(0, null)
        titleLayout.setDefault("")
        StatusBarUtil.darkMode(this)
        findViewById<Button>(R.id.setting_wifi_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CcAppUtil.openWifi(baseContext)
            }
        })
    }


    override fun initDefaultData(intent: Intent?) {
        // The !! throws if no intent is passed. A missing extra leaves null, and the string
        // concatenation in getData then prints it as "null".
        _Home_Wifi = intent!!.getStringExtra("Home_Wifi")
    }
    override fun getData() {
        findViewById<TextView>(R.id.setting_wifi_text).text = "您可以打开wifi设置选择"+_Home_Wifi+"并连接，即可享受免费上网"
    }
}
