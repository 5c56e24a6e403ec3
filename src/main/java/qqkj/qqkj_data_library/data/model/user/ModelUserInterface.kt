/*
 * Contract for the user model: network operations take a parameter map and return an untyped
 * result that the caller must cast, while local-storage operations need a Context.
 */
package qqkj.qqkj_data_library.data.model.user

import android.content.Context

interface ModelUserInterface {

    fun _user_login(_map: Map<String, Any>):Any?

    fun _send_code(_map: Map<String, Any>):Any?

    fun _get_http_user_info(_map:Map<String,Any>):Any?

    fun _insert_local_user(_user_info:Any,_context: Context):Boolean?

    fun _get_local_user_id(_context: Context):String?

    fun _get_local_user_phone(_context: Context):String?

    fun _get_local_user(_context: Context):Any?

    fun _delete_local_user(_context: Context):Boolean?

    fun _update_http_user_info(_map: Map<String, Any>):Any?

    fun _user_change_password(_map:Map<String,Any>):Any?

}
