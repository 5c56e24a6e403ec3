/*
 * Contract for fetching event lists from a request map and a string array.
 */
package qqkj.qqkj_data_library.data.model.event

interface ModelPopcEventInterface {

    fun _get_event_list(_map: Map<String, Any>, _array: Array<String>): Any?
}
