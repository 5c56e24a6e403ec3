/*
 * Declares adding a search keyword and requesting the stored keyword list.
 */
package qqkj.qqkj_data_library.data.presenter.shop.search

interface PresenterShopSearchInterface{

    fun _insert_shop_history_keyword(_keyword:String)

    fun _get_shop_history_keyword_list()

}
