/*
 * Runs a parking service screen that shows the remaining space count, lists the member's cars and
 * lets the user enter a plate in eight text fields driven by a CarNumberChooseWindow popup.
 * initView wires the views and clicks, starts the car list request and, once layout is done,
 * builds the popup from listText and defaultPosition. Confirming joins the popup's results into
 * one plate and posts it with cardCode. It then opens ParkPayActivity and reloads the car list,
 * which clears fields three to eight and rebuilds the popup. parkSpaceModel, filled by
 * getParkSpace, feeds both the count label and the region dialog.
 */
package com.elnolin.org.park

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Message
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.app.CcBroadcastReceiver
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.util.StatusBarCompat
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.park.adapter.AddcarAdapter
import com.elnolin.org.park.dialog.CarNumberChooseWindow
import com.elnolin.org.park.model.AddcarModel
import com.elnolin.org.park.model.ParkSpaceDetail
import com.elnolin.org.park.model.ParkSpaceModel
import com.elnolin.org.park.parkcoupon.ParkCouponActivity
import com.elnolin.org.park.parkhistory.ParkHistoryActivity
import com.elnolin.org.park.reservations.regioncarnum.RegionNumDialog
import com.elnolin.org.scan.StopCarMyCaptureActivity
import com.evvivo.samples.stopcar.InputCarNoActivity

@SuppressLint("HandlerLeak")
class ParkServiceActvity : BaseActivity(), View.OnClickListener {
    internal var pack_coupon: LinearLayout? = null
    internal var park_scan: LinearLayout? = null
    internal var park_count: TextView? = null//剩余泊位数
    internal var addcar_listview: GridView? = null
    internal var addcarAdapter: AddcarAdapter? = null
    internal var addcar_queding: TextView? = null
    /**
     * Null until the posted block in initView runs, and replaced on each successful getCarNum;
     * onClick dereferences it with !!, so it must exist before any field or confirm tap.
     */
    internal var popWindow: CarNumberChooseWindow? = null
    /**
     * Drawn as a bottom compound drawable under the selected field; its bounds are set in
     * initDefaultData because setCompoundDrawables draws nothing without them.
     */
    var supportDrawable1: Drawable? = null
    /**
     * Holds one entry per field in listText, eight in all; every new CarNumberChooseWindow
     * receives this same list.
     */
    var defaultPosition: ArrayList<Int> = arrayListOf(26, 0, -1, -1, -1, -1, -1, -1)
    var listText: ArrayList<TextView> = ArrayList()
    /**
     * Loading dialog shared by bindCarNum and getParkSpace; getCarNum keeps its own in dialogs2,
     * so the reload started after binding does not overwrite this reference.
     */
    internal var dialogs: Dialog? = null
    internal var dialogs2: Dialog? = null
    /**
     * Null until getParkSpace succeeds; until then a region_num tap only shows a toast.
     */
    internal var parkSpaceModel: ParkSpaceModel? = null
    internal var region_num: ImageView? = null
    /**
     * Overwritten from parkSpaceModel.detailList on each region_num tap.
     */
    var parkSpaceDetail: ArrayList<ParkSpaceDetail> = ArrayList()
    internal var regionnumdialog: RegionNumDialog? = null
    internal var pack_park: LinearLayout? = null
    internal var pack_order: LinearLayout? = null
    internal var pack_scroll: ScrollView? = null
    internal var addcarModel: AddcarModel? = null
    override fun setRootView() {
        setContentView(R.layout.activity_packservice)
    }
    override fun initView() {
        initTitleView(0, null)
        titleLayout.setDefault("我的停车")
        titleLayout.initRightButton1("车辆导航", 0, View.OnClickListener {
            startActivity(Intent(baseContext, InputCarNoActivity::class.java))
        })
        StatusBarCompat.compatByColorId(this, R.color.title_bg)
        pack_coupon =  findViewById<View>(R.id.pack_coupon) as LinearLayout
        park_scan =  findViewById<View>(R.id.park_scan) as LinearLayout
        pack_park =  findViewById<View>(R.id.pack_park) as LinearLayout
        pack_order =  findViewById<View>(R.id.pack_order) as LinearLayout
        addcar_queding =  findViewById<View>(R.id.addcar_queding) as TextView
        park_count =  findViewById<View>(R.id.park_count) as TextView
        addcar_listview =  findViewById<View>(R.id.addcar_listview) as GridView
        pack_scroll = findViewById<View>(R.id.pack_scroll) as ScrollView
        region_num = findViewById<View>(R.id.region_num) as ImageView
        region_num!!.setOnClickListener(this)
        addcar_queding!!.setOnClickListener(this)
        pack_coupon!!.setOnClickListener(this)
        park_scan!!.setOnClickListener(this)
        pack_park!!.setOnClickListener(this)
        pack_order!!.setOnClickListener(this)

        // Loads the member's cars; its success callback also clears fields three to eight and
        // rebuilds popWindow.
        getCarNum()

        // The order of these adds fixes the field order the popup receives, with addcar_text_1
        // first.
        listText.add(findViewById(R.id.addcar_text_1))
        listText.add(findViewById(R.id.addcar_text_2))
        listText.add(findViewById(R.id.addcar_text_3))
        listText.add(findViewById(R.id.addcar_text_4))
        listText.add(findViewById(R.id.addcar_text_5))
        listText.add(findViewById(R.id.addcar_text_6))
        listText.add(findViewById(R.id.addcar_text_7))
        listText.add(findViewById(R.id.addcar_text_8))
        // Posted so the window is built after the anchor layout has been attached, with the same
        // anchor, fields and defaults that getCarNum uses later.
        findViewById<LinearLayout>(R.id.addcar_lunear).post {
            popWindow = CarNumberChooseWindow(this@ParkServiceActvity, findViewById<LinearLayout>(R.id.addcar_lunear), listText, defaultPosition)
        }
    }

    override fun getData() {
        getParkSpace()
    }

    override fun initDefaultData(intent: Intent) {
        supportDrawable1 = ContextCompat.getDrawable(baseContext, R.mipmap.short_line)
        supportDrawable1!!.setBounds(0, 0, supportDrawable1!!.getIntrinsicWidth(), supportDrawable1!!.getIntrinsicHeight())
    }

    override fun onClick(view: View) {
        // Only the tapped plate field keeps the underline. For example, tapping addcar_text_3
        // underlines it and clears the other seven, then the popup opens at the index parsed from
        // that field's tag, so every tag must be an integer string.
        if (view == findViewById<TextView>(R.id.addcar_text_1) || view == findViewById<TextView>(R.id.addcar_text_2) || view == findViewById<TextView>(R.id.addcar_text_3) || view == findViewById<TextView>(R.id.addcar_text_4) || view == findViewById<TextView>(R.id.addcar_text_5) || view == findViewById<TextView>(R.id.addcar_text_6) || view == findViewById<TextView>(R.id.addcar_text_7) || view == findViewById<TextView>(R.id.addcar_text_8)) {
            for (listTextTemp in listText) {
                if (listTextTemp == view) {
                    listTextTemp.setCompoundDrawables(null, null, null, supportDrawable1);
                } else {
                    listTextTemp.setCompoundDrawables(null, null, null, null);
                }

            }
            popWindow!!.showPopupWindow(findViewById<LinearLayout>(R.id.addcar_lunear), view.tag.toString().toInt())
        }else if(view == addcar_queding){
            // Every entry except the last must be non-empty. For example, eight entries with only
            // the last one empty join into a seven-character plate and are accepted. An empty
            // entry at index 2 shows a toast and stops before any request.
            val listResult=popWindow!!.getResult();
            var result = ""
            for((index,str) in listResult.withIndex()){
                if ((index<listResult.size-1 && !CcStringUtil.checkNotEmpty(str))){
                    showToast("请输入完整车牌号！")
                    return;
                }
                result+=str;
            }
            // Since every entry but the last must be non-empty, result is empty only when the
            // popup returns no entries or a single empty one.
            if(CcStringUtil.checkNotEmpty(result)){
                bindCarNum(result)
            }
        }else if(view == region_num){
            if (parkSpaceModel != null) {
                if (parkSpaceModel!!.detailList != null) {
                    // The cast requires detailList to be an ArrayList at run time.
                    parkSpaceDetail = parkSpaceModel!!.detailList as ArrayList<ParkSpaceDetail>
                    regionnumdialog = RegionNumDialog(baseContext, parkSpaceDetail)
                    regionnumdialog!!.show()
                    return
                }
            }
            showToast("暂无数据")
        } else if (view == pack_coupon) {
            startActivity(Intent(baseContext, ParkCouponActivity::class.java))
        } else if (view == park_scan) {
            startActivity(Intent(baseContext, StopCarMyCaptureActivity::class.java))
        } else if (view == pack_park) {
            startActivity(Intent(baseContext, ParkHistoryActivity::class.java))
        } else if (view == pack_order) {
            showToast("敬请期待")
        }
    }

    /**
     * Posts the joined plate with the member's cardCode. On success it opens ParkPayActivity with
     * the plate under "CarNum", then calls getCarNum to reload the list and reset the entry
     * fields.
     */
    private fun bindCarNum(result:String) {
        dialogs = commomUtil.showLoadDialog()
        HttpUtils().setUrl("https://api.parking.example/serviceapi/car/addMemberCar")
                .setParams("cardCode", cardCode, "carNumber", result)
                .setMode(HttpUtils.Mode.Flag)
                .post(object : HttpHandler(dialogs) {
                    override fun dealMessage(msg: Message) {
                        val intent = Intent()
                        intent.setClass(this@ParkServiceActvity.baseContext, ParkPayActivity::class.java)
                        intent.putExtra("CarNum", result)
                        startActivity(intent)
                        getCarNum()
                    }
                    override fun hasNoData() {}

                    override fun hasError() {}
                })
    }

    /**
     * Fetches the space summary as one ParkSpaceModel object; success stores it for region_num and
     * writes restSpace to park_count after converting it to Int.
     */
    private fun getParkSpace() {
        dialogs = commomUtil.showLoadDialog()
        HttpUtils().setUrl("https://api.parking.example/service/api/park/getParkSpace")
                .setMode(HttpUtils.Mode.Object)
                .setClass(ParkSpaceModel::class.java)
                .post(object : HttpHandler(dialogs) {
                    override fun dealMessage(msg: Message) {
                        parkSpaceModel = msg.obj as ParkSpaceModel?
                        park_count!!.text = parkSpaceModel!!.restSpace.toInt().toString()
                    }

                    override fun hasNoData() {

                    }

                    override fun hasError() {

                    }
                })
    }


    override fun registerReceivers() {
        super.registerReceivers()
        addReceivers("CarnumberPopwindowClickTempData", object : CcBroadcastReceiver() {
            override fun onReceived(context: Context, intent: Intent, msg: Message) {
            }
        })
        addReceivers("CarnumberPopwindowClickTempData2", object : CcBroadcastReceiver() {
            override fun onReceived(context: Context, intent: Intent, msg: Message) {
            }
        })
    }

    //获取会员车辆信息
    fun getCarNum(){
        // Fetches the member's cars as a list of AddcarModel and sets a new grid adapter on each
        // success instead of updating the old one.
        dialogs2 = commomUtil.showLoadDialog()
        HttpUtils().setUrl("https://api.parking.example/serviceapi/car/getMemberCar")
                .setParams("cardCode", cardCode)
                .setMode(HttpUtils.Mode.List)
                .setClass(AddcarModel::class.java)
                .post(object : HttpHandler(dialogs2) {
                    override fun dealMessage(msg: Message) {
                        val TempList: List<AddcarModel> = getList(msg) as List<AddcarModel>
                        addcarAdapter = AddcarAdapter(this@ParkServiceActvity, TempList)
                        addcar_listview!!.adapter = addcarAdapter
                        // Only fields three to eight are cleared; fields one and two keep their
                        // current text.
                        findViewById<TextView>(R.id.addcar_text_3).setText("")
                        findViewById<TextView>(R.id.addcar_text_4).setText("")
                        findViewById<TextView>(R.id.addcar_text_5).setText("")
                        findViewById<TextView>(R.id.addcar_text_6).setText("")
                        findViewById<TextView>(R.id.addcar_text_7).setText("")
                        findViewById<TextView>(R.id.addcar_text_8).setText("")
                        // A fresh window replaces the old one, so the next confirm reads getResult
                        // from this instance, built again with defaultPosition.
                        popWindow = CarNumberChooseWindow(this@ParkServiceActvity, findViewById<LinearLayout>(R.id.addcar_lunear), listText, defaultPosition)
                    }
                    override fun hasNoData() {
                    }
                    override fun hasError() {
                    }
                })
    }
}
