/*
 * Keeps a list of PayModel and walks its indices from last to first.
 */
package com.elnolin.org.community.residence.paychoose

import com.elnolin.org.community.model.pay.PayModel

class Test {
    internal var list: List<PayModel> = ArrayList()

    fun  changeList() {
        for (i in list.indices.reversed()) {
        }

    }
}
