/*
 * Callback through which a view receives a page of EventInfo items with a type, a success flag and
 * error text.
 */
package qqkj.qqkj_data_library.data.popc.view.event

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo

public interface ViewPopcEventInterface {

    fun _get_event_list(_result: Boolean, _list: ArrayList<EventInfo>, _type: Int, _error: String, _page: Int)

}
