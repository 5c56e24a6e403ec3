/*
 * Forwards notice requests to get_cache(). Lists go to _bridg_list with the caller's array and a
 * new NoticeInfo, and _set_notices_readnotice goes to _bridg_result with an empty array.
 */
package qqkj.qqkj_data_library.data.model.lost

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.notice.NoticeInfo

class ModelPopcNoticesImpl : ModelNoticesInterface {
    override fun _get_notices_list(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()._bridg_list(_map, _array, NoticeInfo())
    }

    override fun _set_notices_readnotice(_map: Map<String, Any>): Any? {
        return get_cache()._bridg_result(_map, arrayOf())
    }
}
