/*
 * Implements the user model. Login, code sending, profile fetch and update, and password change
 * each hand their parameter map to the shared get_cache bridge. The current user is kept on the
 * device through the Context's local-data store, and every local read and write uses the same two
 * keys, so they all reach one stored record.
 */
package qqkj.qqkj_data_library.data.model.user

import android.content.Context
import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.base.get_qqkj_local_data
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo

class ModelPopcUserImpl : ModelUserInterface {

    /**
     * The file key and entry key together name the single stored user record; changing either
     * leaves data saved under the old values unreachable.
     */
    private val _file_key = "PopcUser"
    private val _user_info_key = "UserInfo"

    @Synchronized
    override fun _user_login(_map: Map<String, Any>): Any? = get_cache()._bridg_object(_map, arrayOf(), UserInfo(), 1)

    @Synchronized
    override fun _send_code(map: Map<String, Any>): Any? = get_cache()._bridg_result(map, arrayOf())

    @Synchronized
    override fun _get_http_user_info(_map: Map<String, Any>): Any? = get_cache()._bridg_object(_map, arrayOf(), UserInfo(), 1)

    @Synchronized
    override fun _insert_local_user(_user_info: Any, _context: Context): Boolean? = _context.get_qqkj_local_data()._save_object(_user_info, _file_key, _user_info_key)

    /**
     * Casts the stored object to UserInfo, so anything else saved under these keys throws; a
     * missing record or a null id yields null.
     */
    @Synchronized
    override fun _get_local_user_id(_context: Context): String? = _context.get_qqkj_local_data()._get_object(_file_key, _user_info_key)?.let { (it as UserInfo).id?.toString() }

    @Synchronized
    override fun _get_local_user_phone(_context: Context): String? = _context.get_qqkj_local_data()._get_object(_file_key, _user_info_key)?.let { (it as UserInfo).phone }

    @Synchronized
    override fun _get_local_user(_context: Context): Any? = _context.get_qqkj_local_data()._get_object(_file_key, _user_info_key)

    // Deleting overwrites the stored user with an empty UserInfo
    @Synchronized
    override fun _delete_local_user(_context: Context): Boolean? = _context.get_qqkj_local_data()._save_object(UserInfo(), _file_key, _user_info_key)

    @Synchronized
    override fun _update_http_user_info(_map: Map<String, Any>): Any? = get_cache()._bridg_object(_map, arrayOf(), UserInfo(), 1)

    override fun _user_change_password(_map: Map<String, Any>): Any? = get_cache()._bridg_result(_map, arrayOf())

}
