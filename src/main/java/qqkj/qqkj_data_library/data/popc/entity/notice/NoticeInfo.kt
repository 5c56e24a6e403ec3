/*
 * Describes one notice as a Serializable bean, with read flags, text, time and uid. The notice
 * also carries two nested record lists: pictures in noticePicList and files in attachList. Both
 * lists start empty rather than null, so callers can loop over them without a null check. Both
 * nested classes are Serializable so that they are written out along with the notice.
 */
package qqkj.qqkj_data_library.data.popc.entity.notice

import java.io.Serializable
import java.util.ArrayList

/**
 * Description : 公告详情
 */
class NoticeInfo : Serializable {
    /**
     * id
     */
    var id: Int = 0

    /**
     * 新闻状态(未读) 0-未读 1-已读
     */
    var newCount: Int = 0

    /**
     * 阅读状态(未读) 0-未读 1-已读
     */
    var isRead: Int = 0

    /**
     * 标题
     */
    var title: String? = null

    /**
     * 描述
     */
    var noticeDesc: String? = null

    /**
     * 公告时间
     */
    var noticeTime: String? = null

    /**
     * 用户id
     */
    var uid: Int = 0

    /**
     * 公告图片
     */
    var noticePicList: ArrayList<NoticePicInfo> = ArrayList()

    /**
     * 公告文件
     */
    var attachList: ArrayList<AttachListInfo> = ArrayList()

    /**
     * Picture of a notice, whose status is an Int where the field comment gives 0 as normal, 1 as
     * deleted and 2 as blocked.
     */
    class NoticePicInfo : Serializable {
        /**
         * id
         */
        var id: Int = 0

        /**
         * 公告图片
         */
        var noticePhoto: String? = null

        /**
         * 0--默认(未管理 状态正常) 1--已删除(表示已删除的状态)  (2--屏蔽)
         */
        var status: Int = 0
    }


    /**
     * Attached file of a notice. The size is kept as two strings, fileSize and fileSizeUnit, so
     * showing it needs both. The status is a String ("1" normal, "2" blocked), so it must be
     * compared as text rather than as a number.
     */
    class AttachListInfo : Serializable {
        /**
         * id
         */
        var id: Int = 0

        /**
         *文件名称
         */
        var fileName: String? = null

        /**
         * 文件地址
         */
        var filePath: String? = null

        /**
         *文件大小
         */
        var fileSize: String? = null

        /**
         *文件大小单位
         */
        var fileSizeUnit: String? = null

        /**
         *文件类型
         */
        var fileType: String? = null

        /**
         * 1:正常，屏蔽：2
         */
        var status: String? = null

    }
}
