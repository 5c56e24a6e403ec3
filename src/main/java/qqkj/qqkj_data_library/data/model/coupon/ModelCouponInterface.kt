package qqkj.qqkj_data_library.data.model.coupon

/**
 * @fun 优惠券接口
 */
interface ModelCouponInterface {

    /**
     * @fun 拾取优惠券
     * @param _map
     */
    fun _insert_coupon_post_score(_map: Map<String, Any>): Any?

    /**
     * @fun 优惠券列表
     * @param _map
     */
    fun _get_coupon_list(_map: Map<String, Any>, _array: Array<String>): Any?

    /**
     * @fun 领取优惠券
     * @param _map
     */
    fun _insert_coupon_info(_map: Map<String, Any>): Any?
}
