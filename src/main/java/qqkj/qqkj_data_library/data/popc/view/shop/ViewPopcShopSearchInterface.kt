/*
 * Callbacks return saved search keywords as plain strings and report whether saving a keyword
 * succeeded.
 */
package qqkj.qqkj_data_library.data.popc.view.shop

import java.util.ArrayList

public interface ViewPopcShopSearchInterface {

    fun _get_shop_history_keyword_list(_result: Boolean, _list: ArrayList<String>, _error: String)

    fun _insert_shop_history_keyword(_result: Boolean, _error: String)

}
