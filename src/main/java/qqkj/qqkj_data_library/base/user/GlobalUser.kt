/*
 * Gets the signed-in user's id, phone number and full record for any Context, support Fragment or
 * Activity. Every extension function calls one of three synchronized functions, and each of those
 * builds a new ModelPopcUserImpl and reads from its locally stored user. There are two sets of
 * extensions, one with a _popc suffix and one without, and both call the same three functions, so
 * they give the same results. Nothing is cached here: every call reads the model's local storage
 * again.
 */
package qqkj.qqkj_data_library.base.user

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment

import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo

/*
POPC全局用户类
Pro of Context Fragment Activity 最通用
 */

/******************************************************************************************************************************/
/***************************************************POPC 四大组件获取全局用户变量**********************************************/
/******************************************************************************************************************************/

/***************************************************通用型**********************************************/
@Synchronized
fun _get_user_id_popc(_context:Context):String? {
    // A new model is built on every call, so no state carries over between lookups. @Synchronized
    // on a top-level function locks the file's facade class, so this lookup and the other two
    // never run at the same time.
    var _model = ModelPopcUserImpl()
    return _model._get_local_user_id(_context)
}

/**
 * Shares the lock with the id and info lookups, so a phone read waits for any of them that is
 * already running.
 */
@Synchronized
fun _get_user_phone_popc(_context:Context):String? {
    var _model = ModelPopcUserImpl()
    return _model._get_local_user_phone(_context)
}

@Synchronized
fun _get_user_info_popc(_context:Context):UserInfo? {
    var _model = ModelPopcUserImpl()
    var _user_temp = _model._get_local_user(_context)
    // A null from the model is returned as null. Anything else is cast, and a stored object that
    // is not a UserInfo ends the call with a ClassCastException.
    return if(_user_temp!=null) _user_temp as UserInfo else null
}
/***************************************************Context**********************************************/
fun Context.get_user_id_popc():String?{
    return _get_user_id_popc(this)
}
fun Context.get_user_phone_popc():String?{
    return _get_user_phone_popc(this)
}
fun Context.get_user_info_popc():UserInfo?{
    return _get_user_info_popc(this)
}

/***************************************************Fragment**********************************************/
fun Fragment.get_user_id_popc():String?{
    // Passes the fragment's context rather than the fragment, because the shared lookups take a
    // Context.
    return _get_user_id_popc(this.context)
}
fun Fragment.get_user_phone_popc():String?{
    return _get_user_phone_popc(this.context)
}
fun Fragment.get_user_info_popc():UserInfo?{
    return _get_user_info_popc(this.context)
}

/***************************************************Activity**********************************************/
fun Activity.get_user_id_popc():String?{
    return _get_user_id_popc(this)
}
fun Activity.get_user_phone_popc():String?{
    return _get_user_phone_popc(this)
}
fun Activity.get_user_info_popc():UserInfo?{
    return _get_user_info_popc(this)
}


/******************************************************************************************************************************/
/***************************************************POPC 四大组件获取全局用户变量**********************************************/
/******************************************************************************************************************************/

/***************************************************Context**********************************************/
fun Context.get_user_id():String?{
    // These extensions without the suffix do the same as the _popc ones above. Changing what
    // either set returns means changing the three shared functions.
    return _get_user_id_popc(this)
}
fun Context.get_user_phone():String?{
    return _get_user_phone_popc(this)
}
fun Context.get_user_info():UserInfo?{
    return _get_user_info_popc(this)
}
/***************************************************Fragment**********************************************/
fun Fragment.get_user_id():String?{
    return _get_user_id_popc(this.context)
}
fun Fragment.get_user_phone():String?{
    return _get_user_phone_popc(this.context)
}
fun Fragment.get_user_info():UserInfo?{
    return _get_user_info_popc(this.context)
}
/***************************************************Activity**********************************************/
fun Activity.get_user_id():String?{
    return _get_user_id_popc(this)
}
fun Activity.get_user_phone():String?{
    return _get_user_phone_popc(this)
}
fun Activity.get_user_info():UserInfo?{
    return _get_user_info_popc(this)
}
