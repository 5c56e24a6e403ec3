// Replaces qqkj_library's ShakeUtil (the maker's utility library, not served). The app only
// obtains an instance (GlobalBase.get_qqkj_shake); no other member is called.
package qqkj.qqkj_library.sensor.shake

import android.content.Context

class ShakeUtil private constructor(val _context: Context) {
    companion object {
        @JvmStatic fun getNew(_context: Context): ShakeUtil = ShakeUtil(_context)
    }
}
