package qqkj.qqkj_data_library.base.network.http

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The system property that points every request of the app at another server: when it is set
 * (for example `http://127.0.0.1:8080`), a request's scheme, host and port are replaced by it and
 * its path and query are kept.
 */
const val BACKEND_PROPERTY = "mall.backend"

/** The URL a request goes to: [url] as written, or on the server that [BACKEND_PROPERTY] names. */
fun _backend_url(url: String): String {
    val _base = System.getProperty(BACKEND_PROPERTY)
    if (_base.isNullOrEmpty()) return url
    return _base.trimEnd('/') + URL(url).file
}

/** POSTs [params] form-encoded in UTF-8 to [url] and returns the response text; throws on a failed request. */
fun _post_form(url: String, params: Map<String, Any?>?): String {
    val _body = params.orEmpty().entries.joinToString("&") {
        URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
    }.toByteArray(Charsets.UTF_8)
    val _conn = URL(_backend_url(url)).openConnection() as HttpURLConnection
    try {
        _conn.requestMethod = "POST"
        _conn.connectTimeout = 15000
        _conn.readTimeout = 30000
        _conn.doOutput = true
        _conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
        _conn.outputStream.use { it.write(_body) }
        val _code = _conn.responseCode
        if (_code != HttpURLConnection.HTTP_OK) throw java.io.IOException("HTTP $_code from $url")
        val _out = ByteArrayOutputStream()
        _conn.inputStream.use { it.copyTo(_out) }
        return _out.toString("UTF-8")
    } finally {
        _conn.disconnect()
    }
}
