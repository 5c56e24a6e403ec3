/*
 * Runs the verification-code step of a phone login: it counts down before a resend is allowed and
 * logs in once a code arrives by broadcast. The phone number comes from the launching intent.
 * getData starts a 60-second MyCount that writes the remaining seconds into the title text. When
 * the count ends, the resend view reappears and SendClick is reattached. SendClick asks the
 * presenter for a new code, hides itself and restarts the count. A broadcast carrying the code
 * triggers _presenter._user_login, and the presenter's _user_login callback routes either to the
 * main screen or to the profile step.
 */
package com.elnolin.org.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity

import org.jetbrains.anko.startActivity

import qqkj.qqkj_data_library.base.user.get_user_info_popc
import qqkj.qqkj_data_library.data.popc.view.user.login.ViewPopcLoginInterface
import qqkj.qqkj_data_library.data.presenter.user.login.PresenterLoginInterface
import qqkj.qqkj_data_library.data.presenter.user.login.PresenterPopcLoginImpl

class MainNewLoginActivity2 : BaseActivity, View.OnClickListener, ViewPopcLoginInterface {

    constructor()

    /**
     * Built in setRootView with this activity as its view; calls made through ?. do nothing until
     * then.
     */
    private var _presenter : PresenterLoginInterface? = null

    internal var lastClick:Long = 0
    internal var userPhone:String = ""
    /**
     * Holds the single live countdown; SendClick cancels it before replacing it so two timers
     * never update the same label.
     */
    private var mc: MyCount? = null

    private val broadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            var code :String? = intent.getStringExtra("code")
            // The broadcast must carry a "code" extra; the presenter answers through _user_login
            // below.
            _presenter?._user_login(userPhone,code!!)
        }
    }

    //实现此方法可以设置content view
    override fun setRootView() {
        setContentView(R.layout.activity_new_login2)
        this._presenter = PresenterPopcLoginImpl(this)
    }

    //实现此方法进行UI初始化
    override fun initView() {
        // The same listener is reattached in MyCount.onFinish, because SendClick removes it while
        // a count runs.
        findViewById<TextView>(R.id.new_login_title_time).setOnClickListener(SendClick())
        findViewById<ImageView>(R.id.new_login_back).setOnClickListener(this)
    }

    //点击事件处理
    override fun onClick(v: View?) {
        if (v==findViewById<ImageView>(R.id.new_login_back)){
            finish()
        }

    }

    //实现此方法从后台或数据库获取数据
    override fun getData() {
        // 60000 ms total with a 1000 ms interval, so onTick fires about once per second for a
        // minute.
        mc = MyCount(60000,1000)
        mc?.start()
    }

    override fun onDestroy() {
        // Stops further onTick/onFinish calls from reaching this activity's views after it is
        // destroyed.
        mc?.cancel()
        super.onDestroy()
    }

    override fun initDefaultData(intent: Intent) {
        // This phone is used for sending the code and for logging in, and is forwarded to
        // MainNewLoginActivity3.
        userPhone  = intent.getStringExtra("userPhone")!!
    }

    override fun registerReceivers() {
        super.registerReceivers()
        addReceivers("code_val",broadcastReceiver)
    }


    override fun _user_login(_result: Boolean, _error: String) {
        if (_result){
            var user_info = get_user_info_popc()
            // The Java screens read the member through CommomUtil's store: hand the logged-in user on
            if (user_info!=null) commomUtil.setUserInfo(user_info)
            // Only isUpdate == 1 goes straight to the main screen; a null user or any other value
            // leads to the profile step.
            if (user_info!=null&&user_info.isUpdate==1){
                commomUtil.goMainUI()
            }else{
                // Activity3 reads this "userPhone" extra in its initDefaultData.
                startActivity<MainNewLoginActivity3>("userPhone" to userPhone)
            }
        }
    }

    override fun _change_password(_result: Boolean, _error: String) {

    }

    override fun _send_code(_result: Boolean, _phone: String, _error: String) {
        // Shows the presenter's _error text whatever the value of _result.
        val toast = Toast.makeText(this@MainNewLoginActivity2, _error, Toast.LENGTH_SHORT)
        toast.show()
    }


    inner class myClick : TextWatcher {

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    //计时器

    inner class MyCount : CountDownTimer{
        constructor(millisInFuture:Long, countDownInterval:Long):super(millisInFuture,countDownInterval)

        override fun onFinish() {

            findViewById<TextView>(R.id.new_login_title_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.new_login_title_time).setOnClickListener(SendClick())
            // Restores the plain phone number once the seconds suffix is no longer needed.
            findViewById<TextView>(R.id.new_login_title_cont).text = ""+userPhone
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59500 ms left shows 59.
            var seconds: Long = millisUntilFinished / 1000
            findViewById<TextView>(R.id.new_login_title_cont).text = "$userPhone"+"　"+seconds.toString()+"s后重新发送"
        }

    }

    inner class SendClick:View.OnClickListener{
        override fun onClick(v: View) {
            // Requests the code first, then disables and hides the trigger so it cannot fire again
            // until onFinish.
            _presenter?._send_code(userPhone)
            findViewById<TextView>(R.id.new_login_title_time).setOnClickListener(null)
            findViewById<TextView>(R.id.new_login_title_time).visibility = View.GONE
            mc?.cancel()
            mc = MyCount(60000,1000)
            mc?.start()
        }

    }
}
