/*
 * Reports only whether logging out succeeded, plus error text.
 */
package qqkj.qqkj_data_library.data.popc.view.user.logout

public interface ViewPopcLogoutInterface {
    fun _login_out(_result: Boolean, _error: String)
}
