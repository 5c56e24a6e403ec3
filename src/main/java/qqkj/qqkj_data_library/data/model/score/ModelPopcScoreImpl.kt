/*
 * Implements the score model on the shared cache. The list call goes through _bridg_list and the
 * detail call through _bridg_object, each given a new ScoreInfo; both throw if get_cache() is
 * null.
 */
package qqkj.qqkj_data_library.data.model.score

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo

class ModelPopcScoreImpl : ModelScoreInterface {

    override fun _get_score_list(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()!!._bridg_list(_map, _array, ScoreInfo())
    }

    override fun _get_score_info(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()!!._bridg_object(_map, _array, ScoreInfo())
    }
}
