/*
 * Handles the first login step. It checks the phone number, asks the presenter to send a code and,
 * when the presenter answers through _send_code, opens MainNewLoginActivity2 with the number if
 * the send succeeded. The go button's listener is removed during each request and put back by that
 * callback.
 */
package com.elnolin.org.login

import android.content.Intent
import android.widget.Toast
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.CcStringUtil
import kotlinx.android.synthetic.main.activity_new_login.*
import qqkj.qqkj_data_library.data.popc.view.user.login.ViewPopcLoginInterface
import qqkj.qqkj_data_library.data.presenter.user.login.PresenterLoginInterface
import qqkj.qqkj_data_library.data.presenter.user.login.PresenterPopcLoginImpl

class MainNewLoginActivity : BaseActivity() ,ViewPopcLoginInterface  {
    override fun setRootView() {
        setContentView(R.layout.activity_new_login)
        // The presenter gets this activity as its view; until this runs _login_interface is null
        // and the ?. calls do nothing.
        _login_interface = PresenterPopcLoginImpl(this)
    }

    fun setTitleData() {
    }


    override fun getData() {

    }


    override fun initView() {
        new_login_button_go.setOnClickListener{
            if (!CcStringUtil.isPhone(new_login_phone.text.toString())){
                showToast("请填写正确的手机号")
                return@setOnClickListener;
            }
            // Unhooks the listener once the number is valid so repeat taps can't request several codes.
            // _send_code installs it again.
            new_login_button_go.setOnClickListener(null)
            _login_interface?._send_code(new_login_phone.text.toString())
        }
    }
    override fun initDefaultData(intent: Intent) {

    }

    override fun _send_code(_result: Boolean, _phone: String, _error: String) {
        if(_result){
            startActivity(Intent(this@MainNewLoginActivity.baseContext, MainNewLoginActivity2::class.java).putExtra("userPhone", _phone));
        }
        // The toast shows _error on success and failure alike.
        Toast.makeText(this,_error,Toast.LENGTH_SHORT).show()
        // Repeats the listener from initView so the button works again after either outcome; a
        // change to one has to be made in both.
        new_login_button_go.setOnClickListener{
            if (!CcStringUtil.isPhone(new_login_phone.text.toString())){
                showToast("请填写正确的手机号")
                return@setOnClickListener;
            }
            new_login_button_go.setOnClickListener(null)
            _login_interface?._send_code(new_login_phone.text.toString())
        }
    }

    override fun _user_login(_result: Boolean, _error: String) {
    }

    override fun _change_password(_result: Boolean, _error: String) {
    }

    private var _login_interface:PresenterLoginInterface?=null
}
