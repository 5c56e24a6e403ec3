package qqkj.qqkj_data_library.data.presenter.coupon

/**
 * Every field, including counts, prices and times, is sent as a String. _disType takes 1 or 2, and
 * _useTimeType takes 1 to 3. What _endTime means depends on _useTimeType: a time value for 2, a
 * number of days for 3.
 */
interface PresenterCouponPostInterface {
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
    fun _insert_coupon_post_score(_name:String,
                                  _sumTotal:String,
                                  _disType:String,
                                  _formerPrice:String,
                                  _afterPrice:String,
                                  _couponDesc:String,
                                  _issueTimeStart:String,
                                  _issueTimeEnd:String,
                                  _useTimeType:String,
                                  _endTime:String,
                                  _points:String,
                                  _img:String,
                                  _storeId:String)
}
