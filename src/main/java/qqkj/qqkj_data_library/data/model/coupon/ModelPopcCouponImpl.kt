/*
 * Forwards coupon requests to get_cache(). Both insert methods go to _bridg_result with an empty
 * array, and the list method goes to _bridg_list with the caller's array and a new CouponInfo.
 */
package qqkj.qqkj_data_library.data.model.coupon

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo

class ModelPopcCouponImpl : ModelCouponInterface {
    /**
     * Each method locks this instance, so calls on one object run one at a time.
     */
    @Synchronized
    override fun _insert_coupon_post_score(_map: Map<String, Any>): Any? {
        return get_cache()._bridg_result(_map, arrayOf())
    }

    @Synchronized
    override fun _get_coupon_list(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()._bridg_list(_map, _array, CouponInfo())
    }

    @Synchronized
    override fun _insert_coupon_info(_map: Map<String, Any>): Any? {
        return get_cache()._bridg_result(_map, arrayOf())
    }
}
