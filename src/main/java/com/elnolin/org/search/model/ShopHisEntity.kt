/*
 * Serializable holder that carries only a shop's name.
 */
package com.elnolin.org.search.model

import java.io.Serializable

class ShopHisEntity : Serializable {
    var shop_name: String? = null
}
