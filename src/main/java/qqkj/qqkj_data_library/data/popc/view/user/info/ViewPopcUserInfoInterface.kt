/*
 * Reports only whether loading user info succeeded, plus error text.
 */
package qqkj.qqkj_data_library.data.popc.view.user.info

public interface ViewPopcUserInfoInterface {

    fun _get_user_info(_result: Boolean, _error: String)

}
