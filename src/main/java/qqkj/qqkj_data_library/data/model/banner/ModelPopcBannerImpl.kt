/*
 * Fetches banner lists by passing the map, an empty array and a new BannerInfo to _bridg_list of
 * get_cache(), and returns the result unchanged.
 */
package qqkj.qqkj_data_library.data.model.banner

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo

class ModelPopcBannerImpl : ModelBannerInterface {
    @Synchronized
    override fun _get_banner_list(_map: Map<String, Any>): Any? {
        return get_cache()._bridg_list(_map, arrayOf(), BannerInfo())
    }
}
