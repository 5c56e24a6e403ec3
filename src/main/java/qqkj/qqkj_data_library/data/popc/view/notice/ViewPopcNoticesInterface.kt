/*
 * Callbacks deliver a paged NoticeInfo list with type and page number, and report success or error
 * of marking notices read.
 */
package qqkj.qqkj_data_library.data.popc.view.notice

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.notice.NoticeInfo

public interface ViewPopcNoticesInterface {
    fun _get_notices_list(_result: Boolean, _list: ArrayList<NoticeInfo>, _type: Int, _error: String, _page: Int)

    fun _set_notices_readnotice(_result: Boolean, _error: String)
}
