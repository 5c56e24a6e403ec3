package qqkj.qqkj_data_library.data.popc.view.banner

import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo

/**
 * 功能：banner信息
 */
interface ViewPopcBannerInterface {

    //获取banner列表
    fun _get_banner_list(_result:Boolean,_list:ArrayList<BannerInfo>,_type:Int,_error:String,_page:Int)
}
