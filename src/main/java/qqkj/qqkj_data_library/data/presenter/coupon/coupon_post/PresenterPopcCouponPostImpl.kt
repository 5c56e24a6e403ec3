/*
 * Submits a merchant's new coupon to the coupon model and reports the outcome to the held view.
 * Anko's doAsync runs the request on a background thread, and uiThread hands the result back so
 * the view callback runs on the main thread. Each parameter is forwarded unchanged as a string,
 * and the view always receives a success flag with a message.
 */
package qqkj.qqkj_data_library.data.presenter.coupon.coupon_post

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.class_.get_model_coupon
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_data_library.data.popc.view.coupon.coupon_post.ViewPopcCouponPostInterface
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponPostInterface

class PresenterPopcCouponPostImpl(val _view: ViewPopcCouponPostInterface) : PresenterCouponPostInterface {
    /**
     * 商家发布卡券接口
     * @param _name 卡券名称
     * @param _sumTotal 卡券发放份数
     * @param _disType 卡券类型(1:折扣,2:兑换)
     * @param _formerPrice 卡券原价
     * @param _afterPrice 卡券售价(现价)
     * @param _couponDesc 卡券描述
     * @param _issueTimeStart 卡券发放开始时间
     * @param _issueTimeEnd 卡券发放结束时间
     * @param _useTimeType 卡券使用时间类型(1:长期有效,2:固定时间,3:按天数)
     * @param _endTime 使用时间类型的值(时间则传时间值、天则传天数)
     * @param _points 卡券积分
     * @param _img 卡券图片
     * @param _storeId 卡券使用门店
     */
    override fun _insert_coupon_post_score(_name: String, _sumTotal: String, _disType: String, _formerPrice: String, _afterPrice: String, _couponDesc: String, _issueTimeStart: String, _issueTimeEnd: String, _useTimeType: String, _endTime: String, _points: String, _img: String, _storeId: String) {
        doAsync {
            // The "_interface_name" entry carries the endpoint path in the same map as the
            // thirteen coupon fields, whose keys drop the parameters' leading underscore.
            val _result = get_model_coupon()._insert_coupon_post_score(mapOf(
                "_interface_name" to "/coupon/releaseCoupon",
                "name" to _name,
                "sumTotal" to _sumTotal,
                "disType" to _disType,
                "formerPrice" to _formerPrice,
                "afterPrice" to _afterPrice,
                "couponDesc" to _couponDesc,
                "issueTimeStart" to _issueTimeStart,
                "issueTimeEnd" to _issueTimeEnd,
                "useTimeType" to _useTimeType,
                "endTime" to _endTime,
                "points" to _points,
                "img" to _img,
                "storeId" to _storeId
            ))
            uiThread {
                if(_result==null)
                    _view._insert_coupon_post_score(false,"服务器请求数据异常!")
                else{
                    // This cast smart-casts the result so resCode and resMsg can be read below; a
                    // result of any other type throws here.
                    _result as ResultModel
                    // Only resCode 0 counts as success; for any other code the server's resMsg is
                    // shown if present, otherwise the fixed fallback text.
                    if(_result.resCode==0)
                        // The success message is fixed text and is not taken from the server
                        // response.
                        _view._insert_coupon_post_score(true,"购买成功!")
                    else if(_result.resMsg!=null)
                        _view._insert_coupon_post_score(false,_result.resMsg!!)
                    else _view._insert_coupon_post_score(false,"购买失败!")
                }
            }
        }
    }
}
