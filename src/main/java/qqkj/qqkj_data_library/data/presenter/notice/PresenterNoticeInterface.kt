/*
 * Declares the presenter contract for notices: loading the next page, refreshing a given page, and
 * marking one notice as read by its id.
 */
package qqkj.qqkj_data_library.data.presenter.notice

interface PresenterNoticeInterface {

    /**
     * 根据"page"、"size"获取"notice"
     */
    fun _get_notices_list_load(_page: Int)

    /**
     * 根据"page"、"size"获取"notice"
     */
    fun _get_notices_list_refresh(_page: Int)

    /**
     * 修改"notice"已读/未读状态
     */
    fun _set_notices_readnotice(_noticeId: Int)

}
