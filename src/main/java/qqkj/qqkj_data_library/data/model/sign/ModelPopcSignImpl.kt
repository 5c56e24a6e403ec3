/*
 * Reads and inserts sign-in data through the shared cache. Both calls lock this instance, so on
 * one object a read and an insert never run at the same time.
 */
package qqkj.qqkj_data_library.data.model.sign

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.sign.SignModel

class ModelPopcSignImpl : ModelSignInterface {

    override fun _get_sign_info(_map: Map<String, Any>): Any? {

        return synchronized(this) {
            get_cache()!!._bridg_object(_map, arrayOf<String>(), SignModel())
        }
    }

    override fun _insert_sign_info(_map: Map<String, Any>): Any? {
        return synchronized(this) {
            get_cache()!!._bridg_result(_map, arrayOf<String>())
        }
    }
}
