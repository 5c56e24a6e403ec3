/*
 * Binds the leaf charge rows inside the nested grids of both the year rows and the month rows.
 * Each row shows the item's name and its amount divided by 100, e.g. 250 as ¥2.5.
 */
package com.elnolin.org.community.residence.paychoose

import android.content.Context

import com.elnolin.org.R
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder
import com.elnolin.org.community.model.pay.PayItem

class PayMoneyChooseItemAdapter(context: Context, items: List<PayItem>) : SuperAdapter<PayItem>(context, items, R.layout.item_community_pay_item) {
    override fun onBind(helper: SuperViewHolder, viewType: Int, layoutPosition: Int, item: PayItem) {
        helper.setText(R.id.pay_name, item.itemName)
        helper.setText(R.id.origin_money, "¥${item.totalArrears / 100.0}")
    }
}
