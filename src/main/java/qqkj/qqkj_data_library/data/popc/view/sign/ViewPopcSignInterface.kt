/*
 * Callbacks report a sign-info lookup and a sign action; all parameters are nullable and need null
 * checks.
 */
package qqkj.qqkj_data_library.data.popc.view.sign

import qqkj.qqkj_data_library.data.popc.entity.sign.SignModel

public interface ViewPopcSignInterface {

    fun _get_sign_info(_result: Boolean?, _error: String?, _sign: SignModel?)

    fun _do_sign(_result: Boolean?, _error: String?)
}
