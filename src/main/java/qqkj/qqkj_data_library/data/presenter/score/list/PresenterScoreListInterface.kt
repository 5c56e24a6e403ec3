/*
 * Declares refresh and load requests for rule-score lists, paged and filtered by year-month, and
 * for paged help-score lists.
 */
package qqkj.qqkj_data_library.data.presenter.score.list

interface PresenterScoreListInterface {

    // 按照年月获取规则积分列表
    fun _get_score_list_refresh(_page: Int, _year_month: String)

    // 按照年月获取规则积分列表
    fun _get_score_list_load(_page: Int, _year_month: String)

    // 获取助力积分列表
    fun _get_help_score_list_refresh(_page: Int)

    // 获取助力积分列表
    fun _get_help_score_list_load(_page: Int)

}
