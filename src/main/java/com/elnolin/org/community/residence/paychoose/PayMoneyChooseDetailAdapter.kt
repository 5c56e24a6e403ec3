/*
 * Binds each month of a year as a read-only row in the same layout as the year list. The check
 * image and the right-hand view are hidden, and the month's charge items are shown in a nested
 * grid.
 */
package com.elnolin.org.community.residence.paychoose

import android.content.Context
import android.view.View
import android.widget.GridView
import android.widget.ImageView

import com.elnolin.org.R
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder
import com.elnolin.org.community.model.pay.PayMonthItem

class PayMoneyChooseDetailAdapter(context: Context, items: List<PayMonthItem>) : SuperAdapter<PayMonthItem>(context, items, R.layout.item_community_item_all) {
    override fun onBind(helper: SuperViewHolder, viewType: Int, layoutPosition: Int, item: PayMonthItem) {
        val imageView = helper.findViewById<ImageView>(R.id.choose)
        imageView.visibility = View.GONE
        helper.setViewVisible(R.id.right, View.GONE)
        helper.setText(R.id.time,(item.formatMonth))
        // Uses the same divide-by-100 display as the year rows, e.g. 500 shows ¥5.0.
        helper.setText(R.id.money, "¥${item.totalArrears / 100.0}")
        val gridView = helper.findViewById<GridView>(R.id.list_view)
        val adpter = PayMoneyChooseItemAdapter(context, item.listItem)
        gridView.adapter = adpter
    }
}
