// Replaces qqkj_library's ImageUtil (the maker's image loader, not served): loads an image from its
// URL on a background thread with BitmapFactory and sets it on the ImageView on the main thread;
// the placeholder, when given, shows until then. No caching.
package qqkj.qqkj_library.imageload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.widget.ImageView
import qqkj.qqkj_data_library.base.network.http._backend_url
import java.net.URL
import java.util.concurrent.Executors

class ImageUtil private constructor() {

    companion object {
        private val _ins = ImageUtil()
        @JvmStatic fun getIns(): ImageUtil = _ins
    }

    private val _pool = Executors.newFixedThreadPool(3) { r -> Thread(r, "qqkj-image").apply { isDaemon = true } }
    private val _main = Handler(Looper.getMainLooper())

    fun _load_http_image_none(_url: String?, _image: ImageView) = _load(_url, _image, 0, false)

    fun _load_http_image_none(_url: String?, _image: ImageView, _placeholder: Int) = _load(_url, _image, _placeholder, false)

    /** Same as _load_http_image_none, drawn as a circle. */
    fun _load_http_image_round(_url: String?, _image: ImageView, _placeholder: Int) = _load(_url, _image, _placeholder, true)

    private fun _load(_url: String?, _image: ImageView, _placeholder: Int, _round: Boolean) {
        if (_placeholder != 0) _image.setImageResource(_placeholder)
        if (_url.isNullOrEmpty()) return
        _pool.execute {
            val _bitmap: Bitmap? = try {
                URL(_backend_url(_url)).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (ex: Exception) {
                null
            }
            if (_bitmap != null) _main.post {
                if (_round) {
                    val _drawable = RoundedBitmapDrawableFactory.create(_image.resources, _bitmap)
                    _drawable.isCircular = true
                    _image.setImageDrawable(_drawable)
                } else _image.setImageBitmap(_bitmap)
            }
        }
    }
}
