// Replaces qqkj_library's StorageUtil (the maker's utility library, not served). The app only
// obtains the instance (GlobalBase.get_qqkj_storage); no other member is called.
package qqkj.qqkj_library.app.storage

class StorageUtil private constructor() {
    companion object {
        private val _ins = StorageUtil()
        @JvmStatic fun getIns(): StorageUtil = _ins
    }
}
