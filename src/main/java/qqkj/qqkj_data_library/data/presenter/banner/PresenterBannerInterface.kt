/*
 * Declares one banner-list request method that returns nothing to its caller.
 */
package qqkj.qqkj_data_library.data.presenter.banner

interface PresenterBannerInterface {
    /**
     * 获取首页焦点图Banner接口
     */
    fun _get_main_banner_list()
}
