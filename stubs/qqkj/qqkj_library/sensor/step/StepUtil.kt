// Replaces qqkj_library's StepUtil (the maker's utility library, not served). The app only
// obtains an instance (GlobalBase.get_qqkj_step); no other member is called.
package qqkj.qqkj_library.sensor.step

import android.content.Context

class StepUtil private constructor(val _context: Context) {
    companion object {
        @JvmStatic fun getNew(_context: Context): StepUtil = StepUtil(_context)
    }
}
