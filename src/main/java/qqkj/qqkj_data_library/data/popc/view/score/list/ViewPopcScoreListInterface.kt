/*
 * Callback handing a view a paged ScoreInfo list with type, success flag and error text.
 */
package qqkj.qqkj_data_library.data.popc.view.score.list

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo

public interface ViewPopcScoreListInterface {

    fun _get_score_list(_result: Boolean, _list: ArrayList<ScoreInfo>, _type: Int, _error: String, _page: Int)

}
