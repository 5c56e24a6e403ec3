/*
 * Declares the presenter contract for updating a user's profile.
 */
package qqkj.qqkj_data_library.data.presenter.user.update

import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo

interface PresenterUpdateUserInterface {

    fun _update_user_by_phone(_user_info: UserInfo?)
}
