package qqkj.qqkj_data_library.data.model.banner

/**
 * @fun Banner接口
 */
interface ModelBannerInterface {
    /**
     * @fun 幻灯片列表
     * @param _map
     */
    fun _get_banner_list(_map: Map<String, Any>): Any?
}
