/*
 * Runs a login screen that takes a phone number and a verification code. initView wires the
 * buttons and, once the layout is done, measures the login body; getData then slides two views
 * apart from its centre. SendClick posts the phone number to the code endpoint and, on a reply
 * handled by dealMessage, starts a 60-second countdown on the send button. LoginClick checks both
 * fields and hands them to commomUtil.loginForPhone, and both click handlers share lastClick as a
 * 3-second throttle.
 */
package com.elnolin.org.login

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.zhy.autolayout.utils.AutoUtils
import kotlinx.android.synthetic.main.activity_main_login.*

class MainLoginActivity : BaseActivity() ,View.OnClickListener{
    override fun initDefaultData(intent: Intent) {
    }

    // Filled in by the runnable posted in initView; until it runs all three are 0 and the
    // animations in getData would move nothing.
    var vCenter: Float = 0f
    var yTop: Int = 0
    var yBottom: Int = 0
    override fun setRootView() {
        setContentView(R.layout.activity_main_login)
    }

    override fun initView() {
        back_close.setOnClickListener {
            this.finish()
        }

        agrent.setOnClickListener {

        }
        this.userLoginBtn = findViewById(R.id.userLoginBtn) as Button;
        this.userLoginBtn!!.setOnClickListener(LoginClick())
        sendCode.setOnClickListener(SendClick())

        // post defers the reading until after layout, when top and bottom hold real positions
        // instead of 0.
        this.userLoginBodyLinearLayout.post(object :Runnable{
            override fun run() {
                yTop = userLoginBodyLinearLayout.top + AutoUtils.getPercentHeightSize(40)
                yBottom = userLoginBodyLinearLayout.bottom - AutoUtils.getPercentHeightSize(40)
                // With top 200 and bottom 1001, (1001-200)/2 is integer division giving 400, so
                // vCenter is 600.0; yTop and yBottom sit 40 scaled units inside the edges.
                vCenter = userLoginBodyLinearLayout.top*1.0f + (userLoginBodyLinearLayout.bottom-userLoginBodyLinearLayout.top)/2;
            }
        })
    }

    override fun getData() {

        Handler().postDelayed(object : Runnable{

            override fun run() {
                // Offsets are measured from the centre, so animationUp moves up (negative) and
                // animationDown moves down, each by the distance to its edge.
                val animationUp: TranslateAnimation =  TranslateAnimation(0f, 0f,0f,yTop-vCenter);
                val animationDown:TranslateAnimation =  TranslateAnimation(0f, 0f,0f,yBottom-vCenter);
                //动画的持续时间，单位为ms
                animationUp.duration = 1500
                // fillAfter keeps the view where the 1500 ms animation ends instead of snapping
                // back.
                animationUp.fillAfter = true;

                animationDown.duration = 1500
                animationDown.fillAfter = true;
                animationUp.setAnimationListener(object : Animation.AnimationListener{
                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationEnd(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {
                        login_bg_all.visibility = View.GONE;
                        // Starting the down animation as soon as the up one starts makes both
                        // halves move together, with login_bg_all hidden first.
                        login_down.startAnimation(animationDown);
                    }

                })
                login_up.startAnimation(animationUp);
            }

        },600)

    }

    override fun registerReceivers() {

    }

    override fun doAction() {

    }

    override fun onClick(view: View) {

        val id = view.id

    }


    // Shared by LoginClick and SendClick, so a tap on either within 3000 ms of the last counted
    // tap is ignored.
    internal var lastClick:Long=0

    internal var userPhone:String=""
    internal var userPass:String=""
    inner class LoginClick: View.OnClickListener {
        override fun onClick(v: View) {
            // ignore clicks within 3 seconds of the previous one
            if (System.currentTimeMillis()- lastClick>3000 ){
                // Set before the empty-field checks, so a rejected login tap still blocks both
                // buttons for 3 s.
                lastClick=  System.currentTimeMillis()
                userPhone = userNames.text.toString();
                if (!CcStringUtil.checkNotEmpty(userNames.text.toString(),"请输入手机号"))
                    return ;
                if (!CcStringUtil.checkNotEmpty(user_val.text.toString(),"请输入验证码"))
                    return ;
                userPhone = userNames.text.toString()
                userPass = user_val.text.toString()
                commomUtil.loginForPhone(userPhone,userPass,true);
                return ;
            }
        }
    }

    internal var defaultUserId:String= "637666600003";
    internal var defaultPhone:String= "10000000000";



    inner class SendClick: View.OnClickListener {
        override fun onClick(v: View) {
            if (System.currentTimeMillis()- lastClick>3000) {
                if (!CcStringUtil.checkNotEmpty(userNames.text.toString(),"请输入手机号"))
                    return ;
                userPhone = userNames.text.toString();
                // Unlike LoginClick, the throttle is armed only after the phone field passes its
                // check.
                lastClick = System.currentTimeMillis();

                var httpUtils = HttpUtils();
                var url = "https://api.example/api/member/sendVerificationCode";
                httpUtils.setUrl(url).setParams("phone",userPhone).setMode(HttpUtils.Mode.Flag)
                        .setSuccessMsg("验证码已发送,请及时填写").post(object : HttpHandler() {
                    override fun hasError() {
                    }

                    override fun hasNoData() {
                    }

                    // Only this callback starts the countdown; hasError and hasNoData leave the
                    // button as it was.
                    override fun dealMessage(msg: Message) {
                        // 60000 ms in total with 1000 ms steps gives about one onTick per second
                        // for a minute.
                        var mc = MyCount(60000,1000);
                        mc.start();
                    }
                })
            }
        }
    }

    private  var userLoginBtn: Button? = null;
    inner class MyCount(millisInFuture:Long , countDownInterval:Long) : CountDownTimer(millisInFuture,countDownInterval) {  //参数依次为总时长,和计时的时间间隔
        override  fun onFinish() {
            sendCode.isClickable=true
            sendCode.setText( "发送验证码" );
        }

        override  fun onTick(millisUntilFinished:Long) {
            sendCode.isClickable=false
            // Shows whole seconds left, so 59400 ms becomes "59s"; the button stays unclickable
            // until onFinish restores it.
            sendCode.setText(( millisUntilFinished / 1000 ).toString() + "s" );
        }
    }

}
