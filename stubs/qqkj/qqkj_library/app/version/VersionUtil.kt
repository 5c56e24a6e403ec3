// Replaces qqkj_library's VersionUtil (the maker's utility library, not served). The app only
// obtains an instance (GlobalBase.get_qqkj_version); no other member is called.
package qqkj.qqkj_library.app.version

import android.content.Context

class VersionUtil private constructor(val _context: Context) {
    companion object {
        @JvmStatic fun getIns(_context: Context): VersionUtil = VersionUtil(_context.applicationContext ?: _context)
    }
}
