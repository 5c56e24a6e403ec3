/*
 * Response envelope like ListModel, but its list holds BannerInfo whatever T is, and _get_data
 * returns null for any argument.
 */
package qqkj.qqkj_data_library.data.popc.entity.base

import java.io.Serializable
import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo

class ListModel2<T> : Serializable {
    var resCode: Int = 0
    var resMsg: String? = null
    var data: ArrayList<BannerInfo>? = null

    fun _get_data(param: Any): Any? {
        return null
    }
}
