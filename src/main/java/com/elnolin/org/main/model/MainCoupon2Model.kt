/*
 * Serializable holder for a coupon title, a message and a flag.
 */
package com.elnolin.org.main.model

import java.io.Serializable

class MainCoupon2Model : Serializable {
    var title: String? = null
    var msg: String? = null
    var hasCoupon = false
}
