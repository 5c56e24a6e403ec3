/*
 * Callbacks through which a main view receives banner, event-banner, store-banner and coupon lists
 * and a user-info outcome. Each carries its own success flag and error text. Each result arrives
 * through a separate method, and this contract fixes no order between them, so implementers should
 * not assume one arrives before another.
 */
package qqkj.qqkj_data_library.data.popc.view.main

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo

public interface ViewPopcMainInterface {

    fun _get_banner_list(_result: Boolean, _list: ArrayList<BannerInfo>, _error: String)

    fun _get_user_info(_result: Boolean, _error: String)

    fun _get_coupon_list(_result: Boolean, _list: ArrayList<CouponInfo>, _error: String)
    fun _get_banner_event_list(_result: Boolean, _list: ArrayList<BannerInfo>, _error: String)

    fun _get_banner_store_list(_result: Boolean, _list: ArrayList<BannerInfo>, _error: String)
}
