package qqkj.qqkj_data_library.data.presenter.coupon

/**
 * Each list has a refresh and a load variant with the same filters. Only _page has a default (-1).
 * Because it comes first, callers who rely on it must pass the nullable filters as named
 * arguments.
 */
interface PresenterCouponInterface {
    /**
     * 获取卡券列表(刷新)接口
     * @param _page 当前页面(默认-1)
     */
    fun _get_coupon_list_refresh(_page:Int=-1,
                                 _type:String?)

    /**
     * 获取卡券列表(加载)接口
     * @param _page 当前页面(默认-1)
     */
    fun _get_coupon_list_load(_page:Int=-1,
                              _type:String?)

    /**
     * 用户使用兑换码进行积分卡券兑换接口
     * @param _coupon_id 卡券ID(默认-1)
     * @param _score 卡券积分(默认-1)
     */
    fun _insert_coupon_by_score(_coupon_id:Int=-1,_score:Int=-1)

    /**
     * 获取我的卡券列表(刷新)接口
     * @param _page 当前页面(默认-1)
     */
    fun _get_my_coupon_list_refresh(_page:Int=-1,
                                    _type:String?,
                                    _state:String?)

    /**
     * 获取我的卡券列表(加载)接口
     * @param _page 当前页面(默认-1)
     */
    fun _get_my_coupon_list_load(_page:Int=-1,
                                 _type:String?,
                                 _state:String?)

    /**
     * 获取通过审核的卡券列表(刷新)接口
     * @param _page 当前页面(默认-1)
     */
    fun _get_sh_coupon_list_refresh(_page:Int=-1,_state:String?)

    /**
     * 获取通过审核的卡券列表(加载)接口
     * @param _page 当前页面(默认-1)
     */
    fun _get_sh_coupon_list_load(_page:Int=-1,_state:String?)

    /**
     * 获取首页卡券列表(3个)接口
     */
    fun _get_main_coupon_list()
}
