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

fun get_request_json_des(): HttpRequestInterface = HttpRequestJsonDes()

/**
 * Sends through [_post_form]. A value that is not text, a number or a boolean (such as a whole
 * entity) goes as its JSON text. Returns null when the request fails, which the cache bridge reads
 * as a server failure.
 */
class HttpRequestJsonDes : HttpRequestInterface {
    override fun _post_object(_url: String, _map: Map<String, Any>, _template: Any): Any? {
        val _params = _map.mapValues { (_, v) -> if (v is String || v is Number || v is Boolean) v else _gson.toJson(v) }
        return try { _post_form(_url, _params) } catch (ex: Exception) { qqkj.qqkj_data_library.base._qqkj_log("request failed: $_url: $ex"); null }
    }

    private companion object { val _gson = com.google.gson.Gson() }
}
