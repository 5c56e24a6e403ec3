// Replaces qqkj_library's HttpAliUploadUtil (the maker's wrapper of the Aliyun OSS cloud store, not
// served): each file is stored with the backend replacement instead (raw bytes POSTed to
// /stub/upload?name=<file name> on the server that the mall.backend setting names), which answers
// with the stored file's URL. The cloud bucket and keys are not needed. Runs on a background
// thread; the listener is called on the main thread.
package qqkj.qqkj_library.network.http

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import qqkj.qqkj_data_library.base.network.http._backend_url
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

class HttpAliUploadUtil private constructor(val _context: Context) {

    interface HttpAliUploadListener {
        fun _upload_index(_index: Int)
        fun _upload_progress(_progress: Int)
        fun _upload_success(_list: MutableList<String>?)
        fun _upload_fail(_error: String?)
    }

    companion object {
        @JvmStatic
        fun getIns(_context: Context, _host_id: String?, _access_key: String?, _secret_key: String?): HttpAliUploadUtil =
            HttpAliUploadUtil(_context)
    }

    private val _main = Handler(Looper.getMainLooper())

    /** Uploads every file of [_file_path] in turn as "<random>.<[_last_file_name]>"; the URLs come back in order. */
    fun _get_upload_file(_bucket: String?, _server_file_path: String?, _last_file_name: String?,
                         _file_path: Array<out String>, _listener: HttpAliUploadListener) {
        Thread {
            val _urls = ArrayList<String>()
            try {
                for (i in _file_path.indices) {
                    _main.post { _listener._upload_index(i) }
                    val _name = UUID.randomUUID().toString() + "." + _last_file_name
                    _urls.add(_upload(File(_file_path[i]).readBytes(), _name))
                    val _progress = (i + 1) * 100 / _file_path.size
                    _main.post { _listener._upload_progress(_progress) }
                }
                _main.post { _listener._upload_success(_urls) }
            } catch (ex: Exception) {
                _main.post { _listener._upload_fail(ex.toString()) }
            }
        }.start()
    }

    private fun _upload(_bytes: ByteArray, _name: String): String {
        val _url = _backend_url("http://localhost/stub/upload?name=" + URLEncoder.encode(_name, "UTF-8"))
        val _conn = URL(_url).openConnection() as HttpURLConnection
        try {
            _conn.requestMethod = "POST"
            _conn.doOutput = true
            _conn.setRequestProperty("Content-Type", "application/octet-stream")
            _conn.outputStream.use { it.write(_bytes) }
            if (_conn.responseCode != HttpURLConnection.HTTP_OK) throw java.io.IOException("HTTP ${_conn.responseCode} from $_url")
            val _out = ByteArrayOutputStream()
            _conn.inputStream.use { it.copyTo(_out) }
            val _json = JSONObject(_out.toString("UTF-8"))
            if (_json.getInt("resCode") != 0) throw java.io.IOException(_json.optString("resMsg"))
            return _json.getString("data")
        } finally {
            _conn.disconnect()
        }
    }
}
