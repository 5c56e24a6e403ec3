// Replaces Anko (org.jetbrains.anko: doAsync, uiThread, runOnUiThread, startActivity), which no
// registry serves. Only the members the app calls: work runs on a background executor, UI work is
// posted to the main looper, and startActivity puts the pairs on the Intent as extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val _executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "anko-async").apply { isDaemon = true } }
private val _main_handler by lazy { Handler(Looper.getMainLooper()) }

private fun _on_main(f: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else _main_handler.post(f)
}

/** Runs [task] on a background thread; an exception it throws is printed, as Anko's default handler does. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val _context = AnkoAsyncContext(WeakReference(this))
    return _executor.submit<Unit> {
        try { _context.task() } catch (t: Throwable) { t.printStackTrace() }
    }
}

/** Runs [f] on the main thread with the receiver of doAsync; false when that receiver is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val _ref = weakRef.get() ?: return false
    _on_main { f(_ref) }
    return true
}

fun Context.runOnUiThread(f: Context.() -> Unit) {
    _on_main { f() }
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(_anko_intent(this, T::class.java, params))
}

fun _anko_intent(context: Context, clazz: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val _intent = Intent(context, clazz)
    for ((_key, _value) in params) {
        when (_value) {
            null -> _intent.putExtra(_key, null as Serializable?)
            is String -> _intent.putExtra(_key, _value)
            is CharSequence -> _intent.putExtra(_key, _value)
            is Int -> _intent.putExtra(_key, _value)
            is Long -> _intent.putExtra(_key, _value)
            is Boolean -> _intent.putExtra(_key, _value)
            is Parcelable -> _intent.putExtra(_key, _value)
            is Serializable -> _intent.putExtra(_key, _value)
            else -> throw IllegalArgumentException("Intent extra $_key has wrong type ${_value.javaClass.name}")
        }
    }
    return _intent
}
