/*
 * Factory functions that pick the concrete Popc implementation behind each data interface, so
 * callers depend only on the interfaces and the implementation can be swapped here. Every
 * get_model_* function, and get_cache, builds a new object on each call, so nothing kept in one
 * instance's fields is seen by later callers. _get_cache_bridg is the exception: it creates one
 * CachePopcBridgImpl the first time it is called and returns that same object afterwards.
 */
package qqkj.qqkj_data_library.base.class_

import qqkj.qqkj_data_library.data.cache.CacheBridgInterface
import qqkj.qqkj_data_library.data.cache.CachePopcBridgImpl
import qqkj.qqkj_data_library.data.model.banner.ModelBannerInterface
import qqkj.qqkj_data_library.data.model.banner.ModelPopcBannerImpl
import qqkj.qqkj_data_library.data.model.coupon.ModelCouponInterface
import qqkj.qqkj_data_library.data.model.coupon.ModelPopcCouponImpl
import qqkj.qqkj_data_library.data.model.customer.ModelCustomerInterface
import qqkj.qqkj_data_library.data.model.customer.ModelPopcCustomerImpl
import qqkj.qqkj_data_library.data.model.event.ModelPopcEventImpl
import qqkj.qqkj_data_library.data.model.event.ModelPopcEventInterface
import qqkj.qqkj_data_library.data.model.history.ModelHistoryInterface
import qqkj.qqkj_data_library.data.model.history.ModelPopcHistoryImpl
import qqkj.qqkj_data_library.data.model.invite.ModelInviteInterface
import qqkj.qqkj_data_library.data.model.invite.ModelPopcInviteImpl
import qqkj.qqkj_data_library.data.model.lost.ModelLostInterface
import qqkj.qqkj_data_library.data.model.lost.ModelNoticesInterface
import qqkj.qqkj_data_library.data.model.lost.ModelPopcLostImpl
import qqkj.qqkj_data_library.data.model.lost.ModelPopcNoticesImpl
import qqkj.qqkj_data_library.data.model.resvrve.ModelPopcReserveImpl
import qqkj.qqkj_data_library.data.model.resvrve.ModelReserveInterface
import qqkj.qqkj_data_library.data.model.score.ModelPopcScoreImpl
import qqkj.qqkj_data_library.data.model.score.ModelScoreInterface
import qqkj.qqkj_data_library.data.model.shop.ModelPopcShopImpl
import qqkj.qqkj_data_library.data.model.shop.ModelShopInterface
import qqkj.qqkj_data_library.data.model.sign.ModelPopcSignImpl
import qqkj.qqkj_data_library.data.model.sign.ModelSignInterface
import qqkj.qqkj_data_library.data.model.upload.ModelPopcUploadImpl
import qqkj.qqkj_data_library.data.model.upload.ModelUploadInterface
import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl
import qqkj.qqkj_data_library.data.model.user.ModelUserInterface

//// ==================================================================
////  ACCESS
//// ==================================================================
fun get_cache(): CacheBridgInterface { return CachePopcBridgImpl() }
/**
 * Holds the shared bridge; it stays null until _get_cache_bridg is first called and nothing here
 * resets it.
 */
private var _cache_bridg: CacheBridgInterface? = null
@Synchronized fun _get_cache_bridg(): CacheBridgInterface {
    if (_cache_bridg== null) { _cache_bridg =  CachePopcBridgImpl() }
    // The !! cannot fail, because the field was filled above while the same lock was held.
    return _cache_bridg!!
}

/**
 * Each call returns a fresh instance; keep the object if state must survive between uses.
 */
fun get_model_banner (): ModelBannerInterface { return ModelPopcBannerImpl() }
fun get_model_coupon (): ModelCouponInterface { return ModelPopcCouponImpl() }
/**
 * Returns the same implementation type as get_model_coupon, just through a second function.
 */
fun get_model_coupon_post (): ModelCouponInterface { return ModelPopcCouponImpl() }
/**
 * Unlike its neighbours, the event getter's return type is ModelPopcEventInterface.
 */
fun get_model_event (): ModelPopcEventInterface { return ModelPopcEventImpl() }
/**
 * The lost and notices interfaces both come from the lost package but have separate
 * implementations, returned by separate functions.
 */
fun get_model_lost (): ModelLostInterface { return ModelPopcLostImpl() }
fun get_model_shop (): ModelShopInterface { return ModelPopcShopImpl() }
fun get_model_sign (): ModelSignInterface { return ModelPopcSignImpl() }
fun get_model_upload (): ModelUploadInterface { return ModelPopcUploadImpl() }
fun get_model_user (): ModelUserInterface { return ModelPopcUserImpl() }
fun get_model_customer (): ModelCustomerInterface { return ModelPopcCustomerImpl() }
fun get_model_score (): ModelScoreInterface { return ModelPopcScoreImpl() }
fun get_model_history (): ModelHistoryInterface { return ModelPopcHistoryImpl() }
fun get_model_invite (): ModelInviteInterface { return ModelPopcInviteImpl() }
fun get_model_notices (): ModelNoticesInterface { return ModelPopcNoticesImpl() }
/**
 * The reserve types are imported from the package spelled "resvrve", so any import of them must
 * use that name.
 */
fun get_model_reserve (): ModelReserveInterface { return ModelPopcReserveImpl() }
