/*
 * Callback contract a view implements to receive a user-info update result.
 */
package qqkj.qqkj_data_library.data.popc.view.user.update

interface ViewPopcUpdateUserInterface {
    /**
     * 用户信息修改
     */
    fun _update_user(_result:Boolean,_error:String)
}
