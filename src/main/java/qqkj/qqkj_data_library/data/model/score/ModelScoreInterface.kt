/*
 * Declares the score model contract: list and detail lookups returning untyped Any? results.
 */
package qqkj.qqkj_data_library.data.model.score

interface ModelScoreInterface {

    /*
    * 积分列表
    */
    fun _get_score_list(_map: Map<String, Any>, _array: Array<String>): Any?

    /*
    * 积分详情
    */
    fun _get_score_info(_map: Map<String, Any>, _array: Array<String>): Any?
}
