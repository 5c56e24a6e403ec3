/*
 * Declares the presenter contract for logging the current user out.
 */
package qqkj.qqkj_data_library.data.presenter.user.logout

interface PresenterLogoutInterface {

    fun _login_out()

}
