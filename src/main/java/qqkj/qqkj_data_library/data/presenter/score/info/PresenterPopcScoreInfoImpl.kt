/*
 * Fetches a point-score record for a bill code on a background thread and hands the outcome to the
 * view. The result is delivered on the UI thread through _get_score_info as a success flag, a
 * ScoreInfo or null, and a message. A null response and a null data field each report failure with
 * their own message.
 */
package qqkj.qqkj_data_library.data.presenter.score.info

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_score
import qqkj.qqkj_data_library.base.user.get_user_id
import qqkj.qqkj_data_library.base.user.get_user_info
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo
import qqkj.qqkj_data_library.data.popc.view.score.info.ViewPopcScoreInfoInterface

class PresenterPopcScoreInfoImpl(val _view: ViewPopcScoreInfoInterface) : PresenterScoreInfoInterface {

    /**
     * 获取积分值
     */
    override fun _get_help_score_info(_code: String) {
        doAsync {
            // String templates turn a missing context, card code or user id into the text "null"
            // rather than skipping the field.
            val _result = get_model_score()._get_score_info(
                    mapOf(
                            "_interface_name" to "/api/selfPoint/getSelfPoint",
                            "billno" to "$_code",
                            "consumers_id" to "${get_app_context()?.let { it.get_user_info() }?.cardCode}",
                            "uid" to "${get_app_context()?.let { it.get_user_id() }}"
                    ), arrayOf()
            )
            uiThread {
                //请求异常
                if (_result == null) {
                    _view._get_score_info(false, null, "服务器返回异常!")
                }
                //数据转换错误
                if (_result != null) {
                    // The cast lets the next line read data; any other result type throws here.
                    _result as ObjectModel
                    val _shop = _result.data
                    if (_shop == null) {
                        _view._get_score_info(false, null, "Json数据转换错误")
                    }
                    if (_shop != null) {
                        _view._get_score_info(true, _shop as ScoreInfo, "")
                    }
                }
            }
        }
    }
}
