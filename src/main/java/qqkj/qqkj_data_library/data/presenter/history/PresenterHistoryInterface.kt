/*
 * Purchase-history presenter contract: a summary fetch, plus month-filtered, paged refresh and
 * load-more fetches of purchase records.
 */
package qqkj.qqkj_data_library.data.presenter.history

interface PresenterHistoryInterface {
    /**获取用户购买统计信息*/
    fun _get_money_buy_history_num_info()

    /** 获取购买记录列表，刷新*/
    fun _get_money_buy_history_list_refresh(_page: Int, _yearMonth: String)

    /** 获取购买记录列表，加载更多*/
    fun _get_money_buy_history_list_load(_page: Int, _yearMonth: String)
}
