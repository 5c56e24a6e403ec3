package qqkj.qqkj_data_library.data.popc.view.coupon

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo

/**
 * 功　能：卡券相关回调
 */
interface ViewPopcCouponInterface {

    //获取卡券列表回调
    fun _get_coupon_list(_result:Boolean,_list: ArrayList<CouponInfo>,_type:Int,_error:String,_page:Int)
    //上传卡券信息回调
    fun _insert_coupon_info(_result:Boolean,_error:String)
}
