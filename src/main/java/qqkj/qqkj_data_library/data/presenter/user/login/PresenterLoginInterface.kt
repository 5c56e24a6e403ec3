/*
 * Login presenter contract: send a phone code, log in by code or password, and change a password.
 */
package qqkj.qqkj_data_library.data.presenter.user.login

interface PresenterLoginInterface{
    fun _send_code(_phone: String?)
    fun _user_login(_phone:String,_code:String)
    fun _user_login_for_password(_name:String,_passwold:String)
    fun _user_change_password(_name:String,_passwold:String)
}
