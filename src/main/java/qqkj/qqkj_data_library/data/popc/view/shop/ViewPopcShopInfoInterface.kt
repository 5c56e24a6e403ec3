/*
 * Reports a single shop lookup; the ShopInfo is nullable and must be checked.
 */
package qqkj.qqkj_data_library.data.popc.view.shop

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo

public interface ViewPopcShopInfoInterface {
    fun _get_shop_info(_result: Boolean, _info: ShopInfo?, _error: String)
}
