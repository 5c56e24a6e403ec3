/*
 * Shows a residence's fee for one month and pays it by one of two options, one through AliPayUtil
 * and one through the WeChat SDK. The owner, address and amount come from Parcelable extras;
 * getData fills the amount panel and then asks the server for a flag that shows or hides the pay
 * button. The field code records the chosen option and decides which payment path the pay button
 * starts. Both paths first create an order on the server. The AliPayUtil result is handled in a
 * callback, while the WeChat result arrives as a "wxPayResult" broadcast; both success paths open
 * PayHistoryActivity, finish and broadcast "finishPay".
 */
package com.elnolin.org.community.residence

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.app.CcBroadcastReceiver
import com.elnolin.org.base.circle.app.CcViewInject
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.base.model.StaticDataModel
import com.elnolin.org.base.model.WxPayInfo
import com.elnolin.org.community.model.ResidenceModel
import com.elnolin.org.community.model.pay.MoneyModel
import com.elnolin.org.community.model.pay.PayModel
import com.elnolin.org.community.residence.payhistory.PayHistoryActivity
import com.elnolin.org.park.model.PayDetailModel
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.openapi.IWXAPI
import com.tencent.mm.sdk.openapi.WXAPIFactory

import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import qqkj.qqkj_library.pay.alipay.AliPayUtil

@SuppressLint("HandlerLeak")
class PayMoneyActivity : BaseActivity(),View.OnClickListener{
    /**
     * Selected payment option: 1 runs payZfb, 2 runs payWx and 0 means none is selected; it starts
     * at 1, so the first option is preselected.
     */
    var code=1
    var title="缴费"
    var dialog: Dialog?=null
    var dialog2:Dialog?=null
    /**
     * Kept apart from dialog and dialog2 so the static-data request manages its own loading
     * dialog.
     */
    var dialogStatic:Dialog?=null
    var residenceModel= ResidenceModel()
    var payModel= PayModel()
    var moneyModel= MoneyModel()
    /**
     * Reused list of order details; each pay method clears it first, so it only ever sends the
     * single entry just added.
     */
    var payDetailRequest=ArrayList<PayDetailModel>()
    /**
     * Assigned only inside payWx's response handler before getWxPayReq reads them; touching req or
     * msgApi earlier throws UninitializedPropertyAccessException.
     */
    lateinit var req:  PayReq
    lateinit var msgApi: IWXAPI
    override fun setRootView() {
        setContentView(R.layout.activity_community_paymoney)
    }

    /**
     * Header text comes from residenceModel as set by initDefaultData; the option icons follow the
     * current value of code.
     */
    override fun initView() {
        initTitleView()
        titleLayout.setDefault("物业缴费")

        if (residenceModel!=null){
            if (residenceModel.roomResponse!=null){
                findViewById<TextView>(R.id.name02).setText(residenceModel.roomResponse.ownerName)
                // The address is community, building, unit and room number joined by "-".
                findViewById<TextView>(R.id.address02).setText(residenceModel.roomResponse.communityName+"-"+residenceModel.roomResponse.buildName+"-"+residenceModel.roomResponse.unitName+"-"+residenceModel.roomResponse.roomNumber)
            }
        }

        // Any code other than 1 or 2 leaves both icons as the layout defines them.
        if (code==1){
            findViewById<ImageView>(R.id.pay_zfb_imgs).setImageResource(R.mipmap.item_givecoupon_on)
            findViewById<ImageView>(R.id.pay_weixin_imgs).setImageResource(R.mipmap.item_givecoupon_off)
        }else if (code==2){
            findViewById<ImageView>(R.id.pay_zfb_imgs).setImageResource(R.mipmap.item_givecoupon_off)
            findViewById<ImageView>(R.id.pay_weixin_imgs).setImageResource(R.mipmap.item_givecoupon_on)
        }

        // Tapping the selected option deselects it (code 0, both icons off); tapping the other
        // option selects it, e.g. code 2 then a tap here gives code 1, this icon on and the WeChat
        // icon off.
        findViewById<RelativeLayout>(R.id.pay_zfb).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (code==1) {
                    code=0
                    findViewById<ImageView>(R.id.pay_zfb_imgs).setImageResource(R.mipmap.item_givecoupon_off)
                } else {
                    code=1
                    findViewById<ImageView>(R.id.pay_zfb_imgs).setImageResource(R.mipmap.item_givecoupon_on)
                }
                findViewById<ImageView>(R.id.pay_weixin_imgs).setImageResource(R.mipmap.item_givecoupon_off)
            }
        })

        // Mirror of the toggle above for option 2.
        findViewById<RelativeLayout>(R.id.pay_weixin).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (code==2) {
                    code=0
                    findViewById<ImageView>(R.id.pay_weixin_imgs).setImageResource(R.mipmap.item_givecoupon_off)
                } else {
                    code=2
                    findViewById<ImageView>(R.id.pay_weixin_imgs).setImageResource(R.mipmap.item_givecoupon_on)
                }
                findViewById<ImageView>(R.id.pay_zfb_imgs).setImageResource(R.mipmap.item_givecoupon_off)
            }
        })
    }

    /**
     * Fills the amount views from the intent models first, then fetches the flag that controls the
     * pay button.
     */
    override fun getData() {
       setViewData(payModel,moneyModel)
        getStaticData()
    }

    override fun initDefaultData(intent: Intent) {
        // Extras are read by the keys "residenceModel", "payModel" and "moneyModel", which the
        // starting intent must supply.
        residenceModel=intent.getParcelableExtra<ResidenceModel>("residenceModel")
        payModel=intent.getParcelableExtra<PayModel>("payModel")
        moneyModel=intent.getParcelableExtra<MoneyModel>("moneyModel")
    }

    /**
     * Only the pay button is handled; with code 0 the user is asked to choose a payment method.
     */
    override fun onClick(p0: View?) {
        if (p0==findViewById<Button>(R.id.button)){
           if (code==1){
               payZfb()
           }else if (code==2){
               payWx()
           }else{
                showToast("请选择支付方式")
            }
        }
    }

    /**
     * 按月份查询房间的费用
     */
    fun getPayData(isShow:Boolean,httpHandler: HttpHandler) {
        // showLoadDialog's result is stored back into dialog, so the same field holds the dialog
        // across calls.
        if (isShow)httpHandler.setDialog(commomUtil.showLoadDialog(dialog).also { dialog=it })
        // Posts community, room and queryMonth and expects a single PayModel object in response.
        HttpUtils().setUrl("https://api.community.example/groupapi/realty/getFeeByRoomMonth")
            .setParams("communityID",residenceModel.communityId,"roomID",residenceModel!!.roomId,"queryMonth",moneyModel!!.queryMonth)
            .setMode(HttpUtils.Mode.Object).setClass(PayModel::class.java).post(httpHandler)
    }

    /**
     * Current month as six digits: four-digit year followed by two-digit month.
     */
    fun getMonth():String{
        val dateFormat= SimpleDateFormat("yyyyMM")
        return dateFormat.format(Date())
    }

    /**
     * A null payModel means nothing is owed: the empty panel is shown, and the content and pay
     * button are hidden; otherwise moneyModel.text is shown as the amount.
     */
    fun setViewData(parkPayModel: PayModel?,moneyModel: MoneyModel){
        if (parkPayModel==null){
            findViewById<LinearLayout>(R.id.nopannel).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.pay_content).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.pay_btn).visibility=View.GONE
            findViewById<TextView>(R.id.money).setText("暂无欠费")
        }else {
            findViewById<LinearLayout>(R.id.nopannel).visibility=View.GONE
            findViewById<LinearLayout>(R.id.pay_content).visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.pay_btn).visibility=View.VISIBLE
            findViewById<TextView>(R.id.money).setText(moneyModel.text)
        }
    }

    fun getStaticData(isShow:Boolean,httpHandler: HttpHandler) {
        if (isShow)httpHandler.setDialog(commomUtil.showLoadDialog(dialogStatic).also { dialogStatic=it })
        // Looks up the static entry with code "ACCESS_REALTY_PAY" and parses it as
        // StaticDataModel.
        HttpUtils().setUrl("https://api.community.example/groupapi/common/getStaticDataByCode")
            .setParams("code","ACCESS_REALTY_PAY").setMode(HttpUtils.Mode.Object).setClass(StaticDataModel::class.java).post(httpHandler)
    }

    fun getStaticData() {
        // Error and no-data callbacks do nothing, so the button keeps whatever visibility it
        // already has.
        getStaticData(true,object :HttpHandler(){
            override fun hasError() {

            }

            override fun hasNoData() {

            }

            override fun dealMessage(msg: Message) {
                val staticModel=getObject(msg) as StaticDataModel?
                if (staticModel!!.value.equals("0")){
                    findViewById<Button>(R.id.button).visibility=View.GONE
                }else{
                    findViewById<Button>(R.id.button).visibility=View.VISIBLE
                }
            }

        }.setNoDataCode(10015))
    }


    /**
     * Creates an order with one detail of type 1, reads the "alipayInfo" result string and hands
     * it to AliPayUtil.
     */
    fun payZfb(){
        payDetailRequest.clear()
        // The detail carries totalMoney converted with toInt, while totalAmount sends totalMoney
        // as it is.
        var payDetail=PayDetailModel(1,moneyModel.totalMoney.toInt())
        payDetailRequest .add(payDetail)
        // dialog2 is passed to the handler so the request can close it when the response arrives.
        dialog2=commomUtil.showLoadDialog(dialog2)
        HttpUtils().setUrl("https://api.community.example/groupapi/realty/createCommunityOrder")
            .setParams("memberId",commomUtil.getUserInfoValue("id"),"roomId",payModel.roomID,"totalAmount",moneyModel.totalMoney,"month",moneyModel.queryMonth,"payDetail",payDetailRequest)
            .setMode(HttpUtils.Mode.SingleParams).setResultCode("alipayInfo").post(object :HttpHandler(dialog2){
                override fun hasError() {
                }

                override fun hasNoData() {
                }

                override fun dealMessage(msg: Message) {
                    var alipayInfo=msg.obj.toString()
                    // The AliPayUtil call runs on a background thread; its result is handled in
                    // uiThread because toasts and starting activities need the main thread.
                    doAsync {
                       val payResult= AliPayUtil.getIns(this@PayMoneyActivity)._get_alipay(alipayInfo)
                        uiThread {
                            if (payResult.paySuccess){
                               showToast("支付成功")
                                // On success the history screen opens for the same residence, this
                                // screen finishes, and "finishPay" is broadcast for any listeners.
                                startActivity(Intent(baseContext, PayHistoryActivity::class.java).putExtra("residenceModel", residenceModel))
                                finish()
                                sendBroadcast(Intent("finishPay"))
                            }else { CcViewInject.toast(payResult.memo) }
                        }
                    }
                }
            })
    }



    /**
     * Same order request as payZfb but with detail type 1 replaced by 2 and result key
     * "wxpayInfo"; the payment outcome comes later through the "wxPayResult" receiver.
     */
    fun payWx(){
        payDetailRequest.clear()
        var payDetail=PayDetailModel(2,moneyModel.totalMoney.toInt())
        payDetailRequest .add(payDetail)
        dialog2=commomUtil.showLoadDialog(dialog2)
        HttpUtils().setUrl("https://api.community.example/groupapi/realty/createCommunityOrder")
            .setParams("memberId",commomUtil.getUserInfoValue("id"),"roomId",payModel.roomID,"totalAmount",moneyModel.totalMoney,"month",moneyModel.queryMonth,"payDetail",payDetailRequest)
            .setMode(HttpUtils.Mode.SingleParams).setResultCode("wxpayInfo").post(object :HttpHandler(dialog2){
                override fun hasError() {
                }

                override fun hasNoData() {
                }

                override fun dealMessage(msg: Message) {
                    var wxpayInfo=msg.obj.toString()
                    // The result string is parsed into WxPayInfo; the !! throws if parsing yields
                    // null.
                    var wxPayInfo=getObject(wxpayInfo, WxPayInfo::class.java)!! as WxPayInfo
                    // A new API instance and request are built for each response, and they
                    // initialise the lateinit fields.
                    msgApi = WXAPIFactory.createWXAPI(baseContext, null)
                    req = PayReq()
                    msgApi.registerApp("YOUR_WX_APP_ID") // 将该app注册到微信
                    // If WeChat is not installed, only a toast is shown and no request is sent.
                    if (!msgApi.isWXAppInstalled) {//判断是否安装了微信
                        showToast("请下载微信..")
                    } else {
                        getWxPayReq(wxPayInfo)
                    }
                }
            })
    }
    /**
     * Copies the server-signed fields into req unchanged; packageValue is the fixed "Sign=WXPay"
     * and sendReq hands the request to the WeChat app.
     */
    private fun getWxPayReq(wxPayInfo: WxPayInfo) {
        req.appId = wxPayInfo.appid
        req.partnerId = wxPayInfo.partnerid// 微信支付分配的商户号
        req.prepayId = wxPayInfo.prepayid// 微信返回的支付交易会话ID
        req.packageValue = "Sign=WXPay"
        req.nonceStr = wxPayInfo.noncestr// 随机字符串
        req.timeStamp = wxPayInfo.timestamp
        req.sign = wxPayInfo.sign// 签名
        msgApi.sendReq(req)
    }

    /**
     * Handles the WeChat outcome: errCode 0 repeats the success steps of payZfb, -1 reports
     * failure and -2 reports cancellation. A missing extra defaults to -1, and any other code
     * shows nothing.
     */
    override fun registerReceivers() {
        super.registerReceivers()
        addReceivers("wxPayResult",object : CcBroadcastReceiver(){
            override fun onReceived(context: Context?, intent: Intent?, msg: Message?) {
                val err = intent!!.getIntExtra("errCode", -1)
                if (err == 0) {
                    showToast("支付成功...")
                    startActivity(Intent(baseContext, PayHistoryActivity::class.java).putExtra("residenceModel", residenceModel))
                    finish()
                    sendBroadcast(Intent("finishPay"))
                } else if (-1 == err) {
                    showToast("支付失败..")
                } else if (-2 == err) { // 已经取消支付
                    showToast("已经取消支付..")
                }
            }

        })
    }

}
