/*
 * Declares the two sign-in actions a view can ask its presenter for.
 */
package qqkj.qqkj_data_library.data.presenter.sign

interface PresenterSignInterface{

    /** 获取签到情况 **/
    fun _get_sign_info()

    /** 执行签到操作 **/
    fun _do_sign()
}
