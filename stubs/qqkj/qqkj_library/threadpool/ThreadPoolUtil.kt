// Replaces qqkj_library's ThreadPoolUtil (the maker's utility library, not served): runs tasks on
// a shared background pool.
package qqkj.qqkj_library.threadpool

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadPoolUtil {
    private val _pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "qqkj-pool").apply { isDaemon = true } }

    @JvmStatic fun execute(_task: Runnable) {
        _pool.execute(_task)
    }
}
