/*
 * Presenter contract for lost items: submitting one item, and fetching pages of lost items.
 */
package qqkj.qqkj_data_library.data.presenter.lost

import qqkj.qqkj_data_library.data.popc.entity.lost.LostInfo

/**
 * @description P 层接口定义
 */
interface PresenterLostInterface {

    // Method：添加遗失物品信息
    fun _insert_lost_info(_info: LostInfo)

    // Method: 获取遗失物品列表
    fun _get_lost_list_refresh(_page: Int)
    /**
     * Load-more counterpart to refresh for the list.
     */
    fun _get_lost_list_load(_page: Int)
}
