/*
 * Contract for requesting a score record by bill code.
 */
package qqkj.qqkj_data_library.data.presenter.score.info

interface PresenterScoreInfoInterface {

    /**
     * 获取积分值
     */
    fun _get_help_score_info(_code:String)
}
