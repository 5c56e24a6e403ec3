/*
 * Declares the shop model contract: lookups of shops, areas, categories, floors and opening hours,
 * a shop application, and saving and reading search keywords. Results are untyped Any?, and saving
 * returns a nullable Boolean.
 */
package qqkj.qqkj_data_library.data.model.shop

interface ModelShopInterface {

    /*
    * 店铺列表
    */
    fun _get_shop_list(_map: Map<String, Any>, _array: Array<String>): Any?

    /*
    * 店铺详情
    */
    fun _get_shop_info(_map: Map<String, Any>, _array: Array<String>): Any?

    /*
    * 店铺区域
    */
    fun _get_shop_area(_map: Map<String, Any>): Any?

    /*
    * 店铺分类
    */
    fun _get_shop_category(_map: Map<String, Any>): Any?

    /*
    * 店铺楼层
    */
    fun _get_shop_floor(_map: Map<String, Any>): Any?

    /*
    * 保存店铺搜索关键词
    */
    fun _insert_shop_search(_search_key: ArrayList<String>) : Boolean?

    /*
    * 获取店铺搜索关键词列表
    */
    fun _get_shop_search_keyword_list(): Any?

    /*
    * 申请店铺
    */
    fun _insert_shop_info(_map: Map<String, Any>): Any?

    /*
    * 获取店铺营业时间
    */
    fun _get_shop_time(_map: Map<String, Any>): Any?
}
