/*
 * Holds one lost-and-found post as a Serializable bean, with ids, title, description, release time
 * and status. Its pictures sit in lostPicList, which starts as an empty list, so a post without
 * pictures iterates nothing.
 */
package qqkj.qqkj_data_library.data.popc.entity.lost

import java.io.Serializable
import java.util.ArrayList

/**
 * Description : 物品招领信息
 */
class LostInfo : Serializable {
    /**
     * id
     */
    var id: Int = 0

    /**
     * uid
     */
    var uid: Int = 0

    /**
     * 物品描述
     */
    var lostDesc: String? = null

    /**
     * 物品标题
     */
    var lostTitile: String? = null

    /**
     * 发布时间
     */
    var releasTime: String? = null

    /**
     * 状态
     */
    var status: Int = 0

    /**
     * 物品图片
     */
    var lostPicList: ArrayList<PicInfo> = ArrayList()


    /**
     * Picture record of a post, which is Serializable because serializing a LostInfo also
     * serializes each entry of its lostPicList.
     */
    class PicInfo : Serializable {
        /**
         * id
         */
        var id: Int = 0

        /**
         * 招领信息id
         */
        var lostId: Int = 0

        /**
         * 招领图片路径
         */
        var lostPic: String? = null
    }
}
