// Replaces qqkj_library's HttpDownloadUtil (the maker's utility library, not served). The app only
// obtains the instance (GlobalBase.get_qqkj_download); no other member is called.
package qqkj.qqkj_library.network.http

class HttpDownloadUtil private constructor() {
    companion object {
        private val _ins = HttpDownloadUtil()
        @JvmStatic fun getIns(): HttpDownloadUtil = _ins
    }
}
