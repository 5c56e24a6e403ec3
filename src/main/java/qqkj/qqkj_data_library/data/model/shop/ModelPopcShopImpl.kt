/*
 * Serves shop data in two ways. Lookups and the shop application go through the shared cache's
 * bridge calls, each lookup typed by a fresh entity instance. Search keywords are saved to and
 * read from local storage under a fixed file key and entry key. Cache calls throw if get_cache()
 * returns null, while the local-storage calls return null when there is no app context.
 */
package qqkj.qqkj_data_library.data.model.shop

import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.get_qqkj_local_data
import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo
import qqkj.qqkj_data_library.data.popc.entity.shop_area.ShopAreaInfo
import qqkj.qqkj_data_library.data.popc.entity.shop_category.ShopCategoryInfo
import qqkj.qqkj_data_library.data.popc.entity.shop_floor.ShopFloorInfo
import qqkj.qqkj_data_library.data.popc.entity.shop_time.ShopTimeInfo

class ModelPopcShopImpl : ModelShopInterface {

    /**
     * File key and entry key used by both the save and the read of search keywords, so the two
     * must match for a saved list to be found.
     */
    private val _file_key: String = "PopcShop"
    private val _shop_search_key: String = "ShopSearchKeyList"

    override fun _get_shop_list(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()!!._bridg_list(_map, _array, ShopInfo())
    }

    override fun _get_shop_info(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()!!._bridg_object(_map, _array, ShopInfo())
    }

    override fun _get_shop_area(_map: Map<String, Any>): Any? {
        // Area, category, floor and opening-hour lookups pass an empty array, so only the map's
        // entries shape these requests.
        return get_cache()!!._bridg_list(_map, arrayOf<String>(), ShopAreaInfo())
    }

    override fun _get_shop_category(_map: Map<String, Any>): Any? {
        return get_cache()!!._bridg_list(_map, arrayOf<String>(), ShopCategoryInfo())
    }

    override fun _get_shop_floor(_map: Map<String, Any>): Any? {
        return get_cache()!!._bridg_list(_map, arrayOf<String>(), ShopFloorInfo())
    }

    /**
     * Returns null rather than false when there is no app context or local-data helper; the list
     * passed in is stored as one object under the two keys above.
     */
    override fun _insert_shop_search(_search_key: ArrayList<String>): Boolean? {
        return get_app_context()?.let { it.get_qqkj_local_data() }?._save_object(
            _search_key,
            _file_key,
            _shop_search_key
        )
    }

    /**
     * Returns whatever object was last saved under the same keys, or null when no context is
     * available.
     */
    override fun _get_shop_search_keyword_list(): Any? {
        return get_app_context()?.let { it.get_qqkj_local_data() }?._get_object(
            _file_key,
            _shop_search_key
        )
    }

    override fun _insert_shop_info(_map: Map<String, Any>): Any? {
        // Uses _bridg_result, which takes no entity instance, with an empty array.
        return get_cache()!!._bridg_result(_map, arrayOf<String>())
    }

    override fun _get_shop_time(_map: Map<String, Any>): Any? {
        return get_cache()!!._bridg_list(_map, arrayOf<String>(), ShopTimeInfo())
    }
}
