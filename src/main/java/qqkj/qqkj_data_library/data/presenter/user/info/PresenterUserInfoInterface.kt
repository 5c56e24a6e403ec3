/*
 * One-method contract for fetching user info, implemented by PresenterPopcUserInfoImpl.
 */
package qqkj.qqkj_data_library.data.presenter.user.info

interface PresenterUserInfoInterface{
    fun _get_user_info()
}
