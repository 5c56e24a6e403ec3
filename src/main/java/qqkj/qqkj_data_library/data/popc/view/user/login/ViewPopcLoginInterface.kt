/*
 * Callbacks report sending a code for a phone number, changing a password, and logging in.
 */
package qqkj.qqkj_data_library.data.popc.view.user.login

public interface ViewPopcLoginInterface {

    fun _send_code(_result: Boolean, _phone: String, _error: String)

    fun _change_password(_result: Boolean, _error: String)

    fun _user_login(_result: Boolean, _error: String)

}
