/*
 * Callbacks report a paged LostInfo list load, with type and page number, and the success or error
 * of inserting a lost record.
 */
package qqkj.qqkj_data_library.data.popc.view.lost

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.lost.LostInfo

public interface ViewPopcLostInterface {
    fun _get_lost_list(_result: Boolean, _list: ArrayList<LostInfo>, _type: Int, _error: String, _page: Int)

    fun _insert_lost_info(_result: Boolean, _error: String)
}
