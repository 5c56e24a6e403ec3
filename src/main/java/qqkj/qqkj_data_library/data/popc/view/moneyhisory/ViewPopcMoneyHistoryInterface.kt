/*
 * Callbacks deliver a paged HistoryInfo list with a type, and a single count summary. The
 * summary's HistoryInfo is nullable, so implementers must check it before use.
 */
package qqkj.qqkj_data_library.data.popc.view.moneyhisory

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.history.HistoryInfo

public interface ViewPopcMoneyHistoryInterface {

    fun _get_money_buy_history_list(_result: Boolean, _list: ArrayList<HistoryInfo>, _type: Int, _error: String, _page: Int)

    fun _get_money_buy_history_num_info(_result: Boolean, historyInfo: HistoryInfo?, _error: String)

}
