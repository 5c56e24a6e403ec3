// Replaces qqkj_library's InstallUtil (the maker's utility library, not served). The app only
// obtains an instance (GlobalBase.get_qqkj_install); no other member is called.
package qqkj.qqkj_library.app.install

import android.content.Context

class InstallUtil private constructor(val _context: Context) {
    companion object {
        @JvmStatic fun getIns(_context: Context): InstallUtil = InstallUtil(_context.applicationContext ?: _context)
    }
}
