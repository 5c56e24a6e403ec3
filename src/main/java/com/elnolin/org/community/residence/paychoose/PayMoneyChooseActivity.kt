/*
 * Shows a room's property-fee arrears, lets the user choose which years to pay, and passes the
 * choice on to a payment screen. The room comes from the launching intent in initDefaultData.
 * initView builds the list around the shared mData and moneyModel, and getData then requests the
 * arrears for the current month. In the response, changeList regroups the details into year and
 * month items and initMoney derives the query month and the displayed total. The select-all
 * toggle, the adapter and the "refreshMoney" broadcast all change the same moneyModel that the pay
 * button later sends to PayMoneyActivity.
 */
package com.elnolin.org.community.residence.paychoose

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.app.CcBroadcastReceiver
import com.elnolin.org.base.circle.app.CcViewInject
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.view.dialog.MessageDialog
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.community.model.ResidenceModel
import com.elnolin.org.community.model.pay.MoneyModel
import com.elnolin.org.community.model.pay.PayItem
import com.elnolin.org.community.model.pay.PayModel
import com.elnolin.org.community.model.pay.PayMonthItem
import com.elnolin.org.community.model.pay.PayYearItem
import com.elnolin.org.community.residence.PayMoneyActivity
import com.elnolin.org.community.residence.payhistory.PayHistoryActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class PayMoneyChooseActivity : BaseActivity(), View.OnClickListener {
    var dialog: Dialog? = null
    var dialogPay: Dialog? = null
    var residenceModel: ResidenceModel? = null
    var parkPayModel: PayModel? = null
    /**
     * changeList clears and refills this list in place rather than reassigning it, because this
     * same instance is what was handed to the adapter.
     */
    var mData: ArrayList<PayYearItem> = ArrayList<PayYearItem>()
    /**
     * Holds the chosen total (totalMoney) and the end month (queryMonth). This one instance is
     * shared with the adapter and put into the payment intent.
     */
    var moneyModel: MoneyModel = MoneyModel()
    var adpter: PayMoneyChooseAdapter? = null
    var currYear: Int = 0
    var currMonth: Int = 0
    /**
     * Starts true to match getPayData, which sets the total to the full arrears as if every year
     * were selected.
     */
    var isChooseAll: Boolean = true

    override fun onClick(v: View?) {
        // Each branch matches the clicked view by identity against the view found by its id.
        if (v === findViewById<ImageView>(R.id.delete)) {
            MessageDialog.getIns(baseContext, null).setDialogTitle("提示").setDialogMsg("是否确定解绑该地址")
                .setDoubleBtn(null, null, object : MessageDialog.OnDoubleBtnClick {
                    override fun onClickRight(view: View?) {
                    }

                    // Only the left button triggers the unbind request. The right button just
                    // closes the dialog with no other action.
                    override fun onClickLeft(view: View?) {
                        delete()
                    }
                })
        } else if (v === findViewById<LinearLayout>(R.id.chooseLin)) {
            // Flips the selection. Turning it off sets the total to zero, and turning it on sets
            // it back to the full arrears figure from the last response.
            if (isChooseAll) {
                moneyModel.totalMoney = 0
            } else {
                moneyModel.totalMoney = parkPayModel!!.totalArrears
            }
            isChooseAll = !isChooseAll
            val imageView = findViewById<ImageView>(R.id.chooseImage)
            imageView.setImageResource(if (isChooseAll) R.mipmap.item_givecoupon_on else R.mipmap.item_givecoupon_off)
            // Marks every year item with the new state so the adapter's rows follow the toggle.
            for (payYearItem in mData) {
                payYearItem.isSelect = isChooseAll
                adpter!!.notifyDataSetChanged()
                adpter!!.notifyDataSetHasChanged()
            }
            // Recomputes queryMonth for the new selection and refreshes the displayed amount.
            initMoney()
        } else if (v === findViewById<TextView>(R.id.pack_pay_button)) {
            if (parkPayModel!!.totalArrears == 0L || parkPayModel!!.details
                    .size == 0
            ) {
                showToast("未查询到欠费信息");
                return
            }
            // A zero total means nothing is selected, for example right after select-all is
            // switched off.
            if (moneyModel == null || moneyModel.totalMoney == 0L) {
                showToast("请选择缴费年份");
                return
            }
            // Sends the selection, the room and the full fee response together, so the next screen
            // has everything it needs.
            startActivity(
                Intent(baseContext, PayMoneyActivity::class.java)
                    .putExtra("moneyModel", moneyModel).putExtra(
                    "residenceModel",
                    residenceModel
                ).putExtra(
                        "payModel",
                        parkPayModel
                    )
            )
        }
    }

    override fun setRootView() {
        setContentView(R.layout.activity_community_paymoney_choose)
    }

    override fun initView() {
        initTitleView()
        titleLayout.setDefault("物业缴费")
        titleLayout.initRightButton1("缴费记录", 0, View.OnClickListener {
            startActivity(
                Intent(baseContext, PayHistoryActivity::class.java).putExtra(
                    "residenceModel",
                    residenceModel
                )
            )
        })
        val viewHead = layoutInflater.inflate(R.layout.activity_community_paymoney_choose_head, null, false)
        val listView = findViewById<ListView>(R.id.listView)
        listView.addHeaderView(viewHead)

        adpter = PayMoneyChooseAdapter(baseContext, mData, moneyModel)
        listView.adapter = adpter
        // Without roomResponse, the owner name and address keep whatever the layout shows by
        // default.
        if (residenceModel!!.roomResponse != null) {
            val tv = findViewById<TextView>(R.id.name01)
            tv.setText(residenceModel!!.roomResponse.ownerName)
            val tv2 = findViewById<TextView>(R.id.address)
            // Joins community, building, unit and room number with hyphens, so the parts "A", "3",
            // "2" and "301" read "A-3-2-301".
            tv2.setText(
                residenceModel!!.roomResponse.communityName + "-" + residenceModel!!.roomResponse
                    .buildName + "-" + residenceModel!!.roomResponse.unitName + "-" + residenceModel!!.roomResponse.roomNumber
            )
        }
    }

    override fun getData() {
        getPayData()
    }

    override fun initDefaultData(intent: Intent) {
        residenceModel = intent.getParcelableExtra("residenceModel")
    }

    private fun delete() {
        dialog = commomUtil.showLoadDialog(dialog)
        // Posts the community, the room and the logged-in member's id. On success it shows a
        // toast, broadcasts "bindOk" so other screens can react, and closes this screen.
        HttpUtils().setUrl("https://api.community.example/groupapi/realty/unbindRoom").setParams(
            "communityID",
            residenceModel!!.communityId, "roomID", residenceModel!!.roomId, "memberId",
            CommomUtil.getIns().getUserInfoValue(
                "id"
            )
        )
            .setMode(HttpUtils.Mode.Flag).post(object : HttpHandler(dialog) {
                override fun dealMessage(msg: Message) {
                    CcViewInject.toast("已经解除绑定")
                    sendBroadcast(Intent("bindOk"))
                    (this@PayMoneyChooseActivity).finish()
                }

                override fun hasError() {}

                override fun hasNoData() {}
            })
    }

    fun getPayData(isShow: Boolean, httpHandler: HttpHandler) {
        // The loading dialog is reused when it already exists and is handed to the handler only
        // when isShow is true, so silent refreshes show no spinner.
        if (isShow) {
            dialogPay = commomUtil.showLoadDialog(dialogPay)
            httpHandler.setDialog(dialogPay)
        }
        // Mode.Object with PayModel as the class is what lets the handler's getObject return a
        // PayModel.
        HttpUtils().setUrl("https://api.community.example/groupapi/realty/getFeeByRoomMonth").setParams(
            "communityID", residenceModel!!.communityId, "roomID",
            residenceModel!!.roomId, "queryMonth", getMonth()
        ).setMode(
            HttpUtils.Mode.Object
        ).setClass(
            PayModel::class.java
        ).post(httpHandler)
    }

    fun getMonth(): String {
        // Four-digit year followed by a two-digit month, so the fourth month ends in "04".
        val simpleDateFormat = SimpleDateFormat("yyyyMM")
        return simpleDateFormat.format(Date())
    }

    fun getPayData() {
        getPayData(true, object : HttpHandler() {
            override fun dealMessage(msg: Message) {
                parkPayModel = getObject(msg) as PayModel
                // If there are no arrears, the payment area is hidden and nothing is grouped or
                // selected.
                if (parkPayModel!!.totalArrears == 0L || parkPayModel!!.details
                        .size ==
                    0
                ) {
                    findViewById<LinearLayout>(R.id.pay_layout2).setVisibility(View.GONE)
                    showToast("未查询到欠费信息")
                    return
                }
                // Everything starts selected, so the total begins at the full arrears amount.
                moneyModel.totalMoney = parkPayModel!!.totalArrears
                changeList()
                initMoney()
                if (mData.size > 0) {
                    findViewById<LinearLayout>(R.id.pay_layout2).setVisibility(View.VISIBLE)
                    adpter!!.notifyDataSetChanged()
                    adpter!!.notifyDataSetHasChanged()
                } else {
                    findViewById<LinearLayout>(R.id.pay_layout2).setVisibility(View.GONE)
                    showToast("未查询到欠费信息")
                }
            }

            override fun hasError() {}

            // A response flagged as having no data closes the screen instead of showing an empty
            // list.
            override fun hasNoData() {
                finish()
            }
        }.setNoDataCode(10015))
    }

    // Groups the fee details into year items and month items, summing arrears per fee item
    fun changeList() {
        mData.clear()
        // The maps are keyed by the year and month strings, so repeated details merge into one
        // item. mData keeps the order in which each year first appears.
        val payYearItemHashMap = HashMap<String?, PayYearItem>()
        val payMonthItemHashMap = HashMap<String?, PayMonthItem>()
        for (payDetail in parkPayModel!!.details) {
            val year = payDetail.year
            // A detail with a blank year is skipped entirely, including its items.
            if (!CcStringUtil.checkNotEmpty(year)) continue
            var payYearItem = payYearItemHashMap[year]
            if (payYearItem == null) {
                payYearItem = PayYearItem()
                payYearItem.year = year
                payYearItemHashMap[year] = payYearItem
                mData.add(payYearItem)
            }
            // The year total is added before the month check, so a detail with a blank month still
            // counts toward its year but contributes no items.
            payYearItem.totalArrears = payYearItem.totalArrears + payDetail.monthTotalArrears
            val array1 = payYearItem.listMonthItem
            val mouth = payDetail.queryMoth
            if (!CcStringUtil.checkNotEmpty(mouth)) continue
            var payMonthItem: PayMonthItem? = payMonthItemHashMap[mouth]
            if (payMonthItem == null) {
                payMonthItem = PayMonthItem()
                payMonthItem.month = mouth
                // The month total comes only from the first detail with that month. Later details
                // with the same month add their items but not their monthTotalArrears.
                payMonthItem.totalArrears = payDetail.monthTotalArrears
                array1.add(payMonthItem)
                payMonthItemHashMap[mouth] = payMonthItem
            }
            val listItemForYear = payYearItem.listItem
            val listItemForMonth = payMonthItem.listItem
            for (payItem in payDetail.items) {
                var index: Int
                // indexOf finds an existing entry only if PayItem equality treats instances with
                // the same itemID as equal. Fees of 50 and 30 for one itemID in the same year then
                // merge into one entry of 80.
                var payItem2: PayItem = PayItem(payItem.itemID)
                index = listItemForYear.indexOf(payItem2)
                if (index > -1) {
                    payItem2 = listItemForYear[index]
                    payItem2.totalArrears = payItem2.totalArrears + payItem.totalArrears
                } else {
                    payItem2.itemName = payItem.itemName
                    payItem2.totalArrears = payItem.totalArrears
                    listItemForYear.add(payItem2)
                }
                // A fresh PayItem is made for the month list so that year and month entries never
                // share an instance and are summed separately.
                payItem2 = PayItem(payItem.itemID)
                index = listItemForMonth.indexOf(payItem2)
                if (index > -1) {
                    payItem2 = listItemForMonth[index]
                    payItem2.totalArrears = payItem2.totalArrears + payItem.totalArrears
                } else {
                    payItem2.itemName = payItem.itemName
                    payItem2.totalArrears = payItem.totalArrears
                    listItemForMonth.add(payItem2)
                }
            }
        }
    }

    fun initMoney() {
        // Walks from the last year item backward and stops at the first selected one.
        var index: Int = mData.size - 1

        // Cleared first, so if no year is selected, queryMonth stays empty.
        moneyModel.queryMonth = ("")
        currYear =
            SimpleDateFormat("yyyy").format(Date()).toInt()
        currMonth =
            SimpleDateFormat("MM").format(Date()).toInt()
        (findViewById<View>(R.id.pay_money) as TextView).setText(moneyModel.getText())
        while (index >= 0) {
            if (mData!!.get(index).isSelect) {
                // A selected year before the current one ends in December of that year. The
                // current year ends in the current month, and a later year leaves queryMonth
                // empty.
                if (mData!!.get(index).year.toInt() < currYear) {
                    moneyModel.queryMonth = (mData!!.get(index).year + "12")
                    break
                } else if (mData!!.get(index).year.toInt() == currYear) {
                    // padStart zero-pads the month, so month 3 becomes "03" and the result matches
                    // the yyyyMM form.
                    moneyModel.queryMonth = (currYear.toString() + "" + currMonth.toString().padStart(2, '0'))
                }
                break
            }
            index -= 1
        }
    }

    override fun registerReceivers() {
        super.registerReceivers()
        // A "finishPay" broadcast closes this screen.
        addReceivers("finishPay", object : CcBroadcastReceiver() {
            override fun onReceived(
                context: Context?,
                intent: Intent?,
                msg: Message?
            ) {
                finish()
            }
        })
        // A "refreshMoney" broadcast recomputes queryMonth and the displayed total from the
        // current selection.
        addReceivers("refreshMoney", object : CcBroadcastReceiver() {
            override fun onReceived(
                context: Context?,
                intent: Intent?,
                msg: Message?
            ) {
                initMoney()
            }
        })
    }
}
