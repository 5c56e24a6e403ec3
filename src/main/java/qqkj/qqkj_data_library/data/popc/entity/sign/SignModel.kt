package qqkj.qqkj_data_library.data.popc.entity.sign

import java.io.Serializable

/**
 * Description : 签到信息 (/api/signin/getSigninInfo). Fields are plain JVM fields because the sign
 * screen reads them directly.
 */
class SignModel : Serializable {
    /**
     * 今天是否已签到
     */
    @JvmField var isSignin: Boolean = false

    /**
     * 本月已签到的日期 (1-31)
     */
    @JvmField var records: IntArray = IntArray(0)
}
