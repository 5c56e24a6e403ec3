/*
 * Binds each arrears year as a selectable row with its charge items in a nested grid, keeping the
 * shared MoneyModel total in step with the selection. Tapping the check image toggles the year,
 * cascades the change to other years, adjusts totalMoney, refreshes the list and broadcasts
 * refreshMoney. Tapping the rest of the row opens the year's month detail.
 */
package com.elnolin.org.community.residence.paychoose

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.GridView
import android.widget.ImageView

import com.elnolin.org.R
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder
import com.elnolin.org.community.model.pay.MoneyModel
import com.elnolin.org.community.model.pay.PayYearItem

class PayMoneyChooseAdapter(context: Context, items: List<PayYearItem>, moneyModel: MoneyModel) : SuperAdapter<PayYearItem>(context, items, R.layout.item_community_item_all) {
    /**
     * Shared with the caller, who sees every change made here; the click handler uses !!, so it
     * must stay non-null.
     */
    var moneyModel: MoneyModel? = moneyModel

    override fun onBind(helper: SuperViewHolder, viewType: Int, layoutPosition: Int, item: PayYearItem) {
        val imageView = helper.findViewById<ImageView>(R.id.choose)
        imageView.setImageResource(if (item.isSelect) R.mipmap.item_givecoupon_on else R.mipmap.item_givecoupon_off)
        helper.setText(R.id.time, "${item.year}年")
        // Divided by 100 for display, e.g. 12345 shows ¥123.45.
        helper.setText(R.id.money, "¥${item.totalArrears / 100.0}")
        val gridView = helper.findViewById<GridView>(R.id.list_view)
        val adpter = PayMoneyChooseItemAdapter(context, item.listItem)
        gridView.adapter = adpter
        imageView.setOnClickListener {
            item.setSelect(!item.isSelect)
            // Selecting a year also selects each unselected year above it and adds that year's
            // arrears; e.g. tapping row 2 with none selected adds rows 2, 1 and 0.
            if (item.isSelect) {
                moneyModel!!.totalMoney += item.totalArrears
                //勾选选中上面勾选
                for (index in mData.indices) {
                    //选中数据，且未勾选
                    if (index < layoutPosition && !mData[index].isSelect) {
                        moneyModel!!.totalMoney += mData[index].totalArrears
                        mData[index].setSelect(true)
                    }
                }
                notifyDataSetChanged()
               	notifyDataSetHasChanged()
            } else {
                // Deselecting subtracts this year and each selected year below it, so a selection
                // that starts as a run from the top stays one.
                moneyModel!!.totalMoney -= item.totalArrears
                for (index in mData.indices) {
                    //取消下面已勾选的数据
                    if (index > layoutPosition && mData[index].isSelect) {
                        moneyModel!!.totalMoney -= mData[index].totalArrears
                        mData[index].setSelect(false)
                    }
                }
                notifyDataSetChanged()
               	notifyDataSetHasChanged()
            }
            context.sendBroadcast(Intent("refreshMoney"))
        }
        helper.itemView.setOnClickListener {
           // The keys must match those read in PayMoneyChooseDetailActivity.initDefaultData, and
           // the casts throw if the types differ.
           context.startActivity(Intent(context,PayMoneyChooseDetailActivity::class.java)
                   .putExtra("payYearItem",item as Parcelable)
                   .putParcelableArrayListExtra("payMonthItemList", item.listMonthItem as ArrayList<out Parcelable>))
        }
    }
}
