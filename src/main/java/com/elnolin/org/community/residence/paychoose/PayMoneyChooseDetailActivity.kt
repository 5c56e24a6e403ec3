/*
 * Shows the months of one arrears year. The year and its total sit in a list header, and each
 * month passed in the intent fills the list below.
 */
package com.elnolin.org.community.residence.paychoose

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.community.model.pay.PayMonthItem
import com.elnolin.org.community.model.pay.PayYearItem

class PayMoneyChooseDetailActivity : BaseActivity(),View.OnClickListener {
    var adpter :PayMoneyChooseDetailAdapter? = null
    var payYearItem: PayYearItem? = null
    var mData = ArrayList<PayMonthItem>()
    override fun onClick(view: View?) {

    }

    override fun setRootView() {
        setContentView(R.layout.activity_community_paymoney_choose)
    }

    override fun initView() {
        initTitleView()
        titleLayout.setDefault("缴费明细")
        // The header is added before the adapter is set, because ListView on older Android
        // versions rejects addHeaderView after setAdapter.
        val viewHead = layoutInflater.inflate(R.layout.activity_community_paymoney_choose_detail_head,null,false)
        findViewById<ListView>(R.id.listView).addHeaderView(viewHead)
        adpter = PayMoneyChooseDetailAdapter(baseContext, mData)
        findViewById<ListView>(R.id.listView).adapter = adpter
        // Relies on initDefaultData having already filled payYearItem from the intent; if it is
        // still null, the !! throws.
        viewHead.findViewById<TextView>(R.id.year).text = "${payYearItem!!.year}年"
        viewHead.findViewById<TextView>(R.id.total_money).text = "¥${payYearItem!!.totalArrears / 100.0}"
    }

    override fun getData() {
        getPayData()
    }

    override fun initDefaultData(intent: Intent) {
        payYearItem = intent.getParcelableExtra("payYearItem")
        // Replaces the empty default list, which must happen before initView hands mData to the
        // adapter.
        mData = intent.getParcelableArrayListExtra("payMonthItemList")
    }

    fun getPayData() {

    }
}
