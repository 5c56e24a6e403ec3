/*
 * Serializable holder for a shop's name and numeric id.
 */
package com.elnolin.org.search.model

import java.io.Serializable

class ShopEntity : Serializable {
    var shop_name: String? = null
    var shop_id: Int?=null
}
