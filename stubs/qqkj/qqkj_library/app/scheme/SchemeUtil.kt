// Replaces qqkj_library's SchemeUtil (the maker's utility library, not served). The app only
// obtains the instance (GlobalBase.get_qqkj_scheme); no other member is called.
package qqkj.qqkj_library.app.scheme

class SchemeUtil private constructor() {
    companion object {
        private val _ins = SchemeUtil()
        @JvmStatic fun getIns(): SchemeUtil = _ins
    }
}
