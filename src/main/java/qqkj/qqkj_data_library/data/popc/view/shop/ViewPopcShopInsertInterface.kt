/*
 * Reports whether inserting a shop succeeded; the error text may be null.
 */
package qqkj.qqkj_data_library.data.popc.view.shop

public interface ViewPopcShopInsertInterface {
    fun _insert_shop_info(_result: Boolean, _error: String?)
}
