package qqkj.qqkj_data_library.data.model.invite

/**
 * @fun 邀请接口
 */
interface ModelInviteInterface {

    /**
     * @fun 填写邀请码
     * @param _map
     */
    fun _insert_invite_info(_map: Map<String, Any>): Any?

    /**
     * @fun 邀请计划列表
     * @param _map
     */
    fun _get_invite_list(_map: Map<String, Any>): Any?

    /**
     * @fun 我的邀请码
     * @param _map
     */
    fun _get_invite_info(_map: Map<String, Any>): Any?
}
