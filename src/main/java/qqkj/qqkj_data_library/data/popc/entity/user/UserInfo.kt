/*
 * Serializable member record holding account, card, points, profile and role data, mostly as
 * nullable strings.
 */
package qqkj.qqkj_data_library.data.popc.entity.user

import java.io.Serializable

class UserInfo : Serializable {
    var id: Int? = null
    var username: String? = null
    var phone: String? = null
    var password: String? = null
    var salt: String? = null
    var status: Int? = null
    var reg_time: String? = null
    /**
     * Kept as a String, whereas ShopTimeInfo keeps storeId as an Int, so matching the two needs a
     * conversion.
     */
    var storeId: String? = null//门店ID
    var barCode:String? =null//客户查询卡
    var departNum: String? =null//客人总消费天数
    var usedPoints: String? = null
    var cardTypeId: String? =null//缺省卡种
    var cardCode: String? =null//缺省卡号
    var gradeCode: String? =null//会员等级

    var cardQrcode:String? =null//二维码
    var leadId: String? =null//会员ID
    var cmname: String? =null//真实姓名


    /**
     * Unlike most fields this is a non-null Int, so it reads 0 until set.
     */
    var isUpdate:Int =0
    var cmpoint: String? = null
    var cmremainTotal: String? =null//会员余额
    var cmmobile2: String? = null
    var cmnickname:String? =null//昵称
    var cmmkt:String? =null//微信号
    var cmsex: String? =null//性别
    var cmbirthday: String? = null//生日
    var cmbirthtype: String? =null//生日类型  阴阳历
    var cmidtype: String? = null
    var cmidno: String? =null//身份证
    var cmadd1: String? = null
    var cmadd2: String? = null
    var cmadd3: String? =null//地址
    var cmimagepath: String? =null//头像图片
    var headPic: String? =null//自定义头像图片

    /**
     * Type codes are held as strings such as "3", not as numbers.
     */
    var userType: String? =null//会员类型  1为销售,2收银,3老板
    //角色列表
    var roleList = ArrayList<roleListModel>()

    class roleListModel : Serializable{
        var id: Int = 0//角色权限ID编号
        var roleId: String? =null//角色编号
        var status: String? =null//状态：启用、停用
    }
}
