// Replaces qqkj_library's LocalDataUtil (the maker's utility library, not served): objects kept
// per file name and key in the app's SharedPreferences, Java-serialized, so they survive a new
// instance and a restart. Saving null removes the entry.
package qqkj.qqkj_library.storage

import android.content.Context
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class LocalDataUtil private constructor(private val _context: Context) {

    companion object {
        @JvmStatic fun getNew(_context: Context): LocalDataUtil = LocalDataUtil(_context)
    }

    /** Stores [_object] under [_key] in [_file_name]; false when it cannot be written. */
    fun _save_object(_object: Any?, _file_name: String, _key: String): Boolean {
        val _editor = _context.getSharedPreferences(_file_name, Context.MODE_PRIVATE).edit()
        if (_object == null) return _editor.remove(_key).commit()
        return try {
            val _bytes = ByteArrayOutputStream()
            ObjectOutputStream(_bytes).use { it.writeObject(_object) }
            _editor.putString(_key, Base64.encodeToString(_bytes.toByteArray(), Base64.NO_WRAP)).commit()
        } catch (ex: Exception) {
            false
        }
    }

    /** The object last saved under [_key] in [_file_name], or null. */
    fun _get_object(_file_name: String, _key: String): Any? {
        val _text = _context.getSharedPreferences(_file_name, Context.MODE_PRIVATE).getString(_key, null) ?: return null
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(_text, Base64.NO_WRAP))).use { it.readObject() }
        } catch (ex: Exception) {
            null
        }
    }
}
