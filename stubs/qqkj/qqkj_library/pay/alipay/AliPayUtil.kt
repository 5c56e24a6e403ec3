// Replaces qqkj_library's AliPayUtil (the maker's wrapper of the Alipay SDK, not served): a plain
// stand-in for the payment provider that always answers unpaid.
package qqkj.qqkj_library.pay.alipay

import android.app.Activity

class AliPayUtil private constructor(val _activity: Activity) {

    class AliPayResult(val paySuccess: Boolean, val memo: String)

    companion object {
        @JvmStatic fun getIns(_activity: Activity): AliPayUtil = AliPayUtil(_activity)
    }

    /** Would hand [_order_info] to Alipay and wait for the outcome; here the payment stays unpaid. */
    fun _get_alipay(_order_info: String?): AliPayResult = AliPayResult(false, "未支付")
}
