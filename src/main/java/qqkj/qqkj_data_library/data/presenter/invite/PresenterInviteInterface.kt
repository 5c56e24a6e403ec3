package qqkj.qqkj_data_library.data.presenter.invite

/**
 * 邀请页面的Presenter层
 */

interface PresenterInviteInterface {

    /**
     * 获取邀请信息
     */
    fun _get_invite_info()

    /**
     * 获取邀请列表
     */
    fun _get_invite_list()

    /**
     * 提交邀请码
     */
    fun _insert_invite(code : String?)
}
