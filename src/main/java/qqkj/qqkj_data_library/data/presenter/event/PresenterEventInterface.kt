/*
 * Event presenter contract: a main-list fetch, plus paged refresh and load-more calls for all
 * events and, by type, my events.
 */
package qqkj.qqkj_data_library.data.presenter.event

interface PresenterEventInterface {
    /** 获取主页赛事列表*/
    fun _get_main_event_list()

    /**获取赛事赛事列表*/
    fun _get_event_list_refresh(_page: Int)
    fun _get_event_list_load(_page: Int)

    /**获取我的赛事列表*/
    fun _get_my_event_list_refresh(_page: Int, _type: String)
    fun _get_my_event_list_load(_page: Int, _type: String)
}
