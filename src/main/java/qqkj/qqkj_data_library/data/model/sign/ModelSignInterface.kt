/*
 * Declares the sign-in model contract: fetching and inserting sign data.
 */
package qqkj.qqkj_data_library.data.model.sign

interface ModelSignInterface {

    /*
    * 获取签到数据
    */
    fun _get_sign_info(_map: Map<String, Any>): Any?

    /*
    * 插入签到
    */
    fun _insert_sign_info(_map: Map<String, Any>): Any?
}
