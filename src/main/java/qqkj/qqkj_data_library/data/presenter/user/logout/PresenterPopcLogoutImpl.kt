/*
 * Logs the user out by deleting the locally stored user through the user model. It then tells the
 * view whether that worked, with a message. The `!!` calls throw if the app context or the delete
 * result is null.
 */
package qqkj.qqkj_data_library.data.presenter.user.logout

import qqkj.qqkj_data_library.base.class_.get_model_user
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.data.popc.view.user.logout.ViewPopcLogoutInterface

class PresenterPopcLogoutImpl(val _view: ViewPopcLogoutInterface) : PresenterLogoutInterface {

    override fun _login_out() {

        val mui = get_model_user()

        val _result = mui._delete_local_user(get_app_context()!!)!!

        if (_result)
            _view._login_out(true, "退出登录成功")
        else
            _view._login_out(false, "退出登录失败")

    }

}
