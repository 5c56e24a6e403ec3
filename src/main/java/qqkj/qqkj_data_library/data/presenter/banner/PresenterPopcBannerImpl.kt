/*
 * Fetches the home-page banner list off the main thread and reports it to the held view. The
 * banner model request runs on the shared thread pool. Control then returns to the UI thread
 * through the app context, where the view receives a failure for a null response, a failure for
 * missing data, or the list on success.
 */
package qqkj.qqkj_data_library.data.presenter.banner

import org.jetbrains.anko.runOnUiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_banner
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.view.banner.ViewPopcBannerInterface
import qqkj.qqkj_library.threadpool.ThreadPoolUtil
import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo

class PresenterPopcBannerImpl(val _view: ViewPopcBannerInterface) : PresenterBannerInterface {

    override fun _get_main_banner_list() {
        ThreadPoolUtil.execute {
            val _result = get_model_banner()._get_banner_list(
                mapOf("_interface_name" to "/api/main/getBanners")
            )
            get_app_context()?.runOnUiThread {
                if(_result==null)
                    _view._get_banner_list(false,ArrayList(),0,"服务器请求数据异常!",0)
                else{
                    val _banner_list=(_result as ListModel).data
                    // A non-null response with null data is reported as a parse error, not as an
                    // empty list.
                    if(_banner_list==null)
                        _view._get_banner_list(false,ArrayList(),0,"Json数据解析错误!",0)
                    else _view._get_banner_list(true,_banner_list as ArrayList<BannerInfo>,0,"请求数据正常!",0)
                }
            }
        }
    }
}
