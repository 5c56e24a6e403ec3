/*
 * Shows the banner image from the intent's BannerModel, then after 500 ms wires the skip button
 * and starts a 3-second countdown shown on that button. Skipping and the countdown ending both
 * open MainActivity and finish; finish and onDestroy cancel the timer and the pending delayed
 * task.
 */
package com.elnolin.org.splash

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.widget.Button
import android.widget.ImageView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.main.MainActivity
import com.elnolin.org.main.model.BannerModel

class BannerActivity : BaseActivity() {
    override fun setRootView() {
        setContentView(R.layout.activity_main_banner)
    }

    override fun getData() {

    }

    var bannerModel: BannerModel? = null

    override fun initDefaultData(intent: Intent) {

        // initView reads this with !!, so a missing "bannerModel" extra makes that call throw.
        bannerModel = intent.getParcelableExtra<BannerModel>("bannerModel")

    }

    override fun initView() {
        imageViewUtil.display(bannerModel!!.image, findViewById<ImageView>(R.id.banner))
        // 延迟后绑定跳过按钮并开始倒计时

        handler.postDelayed(Runnable {
            findViewById<Button>(R.id.exit).setOnClickListener {
                val intent = Intent(this@BannerActivity , MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            mc = MyCount(3000, 1000)
            mc!!.start()
        }, 500)

    }

    var mc: MyCount? = null

    private val handler = Handler()


    inner class MyCount(millisInFuture: Long,
                        countDownInterval: Long) : CountDownTimer(
            millisInFuture, countDownInterval) {


        // Labels the button with the full duration, 3000 / 1000 = 3, before the first tick
        // arrives.
        init {
            findViewById<Button>(R.id.exit).text =
                    "跳过" + (millisInFuture / 1000).toString() + "s"
        }

        override fun onFinish() {
            val intent = Intent(this@BannerActivity ,
                    MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {
            // 设置间隔时间的显示

            findViewById<Button>(R.id.exit).text = "跳过" + (millisUntilFinished / 1000).toString() + "s"
        }


    }

    override fun finish() {
        // Cancelling here stops onFinish from starting MainActivity a second time after the skip
        // button already did.
        mc?.cancel()
        super.finish()
    }

    override fun onDestroy() {
        // Drops the 500 ms task if the activity is destroyed first, so no timer is created
        // afterward.
        handler.removeCallbacksAndMessages(null)
        mc?.cancel()
        super.onDestroy()
    }
}
