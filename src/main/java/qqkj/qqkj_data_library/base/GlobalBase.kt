/*
 * Top-level helpers shared across the data library. Context extension functions hand back
 * utilities from qqkj_library, a logging helper writes to Logcat, two checks test arrays for null
 * or empty entries, and a file-level variable keeps one application Context for the whole process.
 * The accessors only forward to getIns or getNew; whether the caller gets a shared or a fresh
 * instance is up to those methods.
 */
package qqkj.qqkj_data_library.base

import android.content.Context
import android.util.Log

import qqkj.qqkj_library.app.install.InstallUtil
import qqkj.qqkj_library.app.scheme.SchemeUtil
import qqkj.qqkj_library.app.storage.StorageUtil
import qqkj.qqkj_library.app.version.VersionUtil
import qqkj.qqkj_library.network.http.HttpDownloadUtil
import qqkj.qqkj_library.sensor.shake.ShakeUtil
import qqkj.qqkj_library.sensor.step.StepUtil
import qqkj.qqkj_library.storage.LocalDataUtil

//// ==================================================================
////  LIBRARY - IMP
//// ==================================================================
fun Context.get_qqkj_version () : VersionUtil { return VersionUtil.getIns(this) }
/**
 * The download and scheme accessors ignore the receiver Context; the version and install accessors
 * pass it to getIns.
 */
fun Context.get_qqkj_download () : HttpDownloadUtil { return HttpDownloadUtil.getIns() }
fun Context.get_qqkj_install () : InstallUtil { return InstallUtil.getIns(this) }
fun Context.get_qqkj_scheme () : SchemeUtil { return SchemeUtil.getIns() }
/**
 * The shake, step and local data accessors pass the Context to getNew.
 */
fun Context.get_qqkj_shake () : ShakeUtil { return ShakeUtil.getNew(this) }
fun Context.get_qqkj_step () : StepUtil { return StepUtil.getNew(this) }
fun Context.get_qqkj_local_data () : LocalDataUtil { return LocalDataUtil.getNew(this) }
/**
 * Not an extension, so it can be called without any Context.
 */
fun get_qqkj_storage () : StorageUtil { return StorageUtil.getIns() }


//// ==================================================================
////  LOG
//// ==================================================================
fun _qqkj_log (_log: String?) {
    // Writes at error level under the tag "_qqkj_data"; a null message is dropped.
    if (_log != null) { Log.e("_qqkj_data", _log) }
}

//// ==================================================================
////  NULL JUDGE
//// ==================================================================
fun _object_is_null(_param: Array<out Any?>?) : Boolean {
    // A null array counts as having no null entries and returns false, as does an empty array;
    // otherwise any null element gives true.
    if (_param == null) return false
    return _param.any { it == null }
}
/**
 * True when any argument is null or empty, e.g. ("a", "") gives true; calling it with no arguments
 * gives false.
 */
fun _string_is_null(vararg _param: String?) : Boolean {
    if (_param == null) return false
    return _param.any { it == null || it.isEmpty() }
}


//// ==================================================================
////  GLOBAL - CONTEXT
//// ==================================================================
private var _app_context: Context? = null
/**
 * Null until one of the setters below has run.
 */
fun get_app_context() : Context? {
    return _app_context
}
/**
 * Accepts null, so it can also clear the stored context.
 */
fun set_app_context(context: Context?) {
    _app_context = context
}
/**
 * Same effect as set_app_context, but takes only a non-null Context.
 */
fun _set_app_context(_context: Context) {
    _app_context = _context
}
