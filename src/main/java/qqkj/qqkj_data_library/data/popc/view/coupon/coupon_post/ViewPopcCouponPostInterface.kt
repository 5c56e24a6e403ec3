package qqkj.qqkj_data_library.data.popc.view.coupon.coupon_post

/**
 * 功能：关于Post的接口
 */
interface ViewPopcCouponPostInterface {


    /**
     * 操作积分
     * _result:操作结果
     * _error:错误信息
     */
    fun _insert_coupon_post_score(_result:Boolean,_error:String)
}
