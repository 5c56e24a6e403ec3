/*
 * Reports a score lookup outcome; the ScoreInfo is nullable and must be checked.
 */
package qqkj.qqkj_data_library.data.popc.view.score.info

import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo

public interface ViewPopcScoreInfoInterface {
    fun _get_score_info(_result: Boolean, _info: ScoreInfo?, _error: String)
}
