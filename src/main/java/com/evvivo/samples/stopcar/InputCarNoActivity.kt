/*
 * Lets a member type a licence plate into eight character slots, bind it to their account, and
 * then open the AR car-finding screen for that car. onCreate prepares the underline drawable, and
 * initView wires the slots and the add button, creates a CarNumberChooseWindow that holds the
 * chosen characters, and loads the member's saved cars. When a slot view reaches onClick, it is
 * underlined and the chooser opens at that slot. The add button joins the chooser's result and
 * calls bindCarNum. On success, bindCarNum reloads the car list and calls getCarInfoByCarNo, which
 * chains a request for the "OFFSET_ANGLE" static data before it starts GoToParkArActivity.
 */
package com.evvivo.samples.stopcar

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.elnolin.org.R
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.view.gridview.BaseGridView
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.base.model.StaticDataModel
import com.elnolin.org.park.dialog.CarNumberChooseWindow
import com.evvivo.samples.activity.GoToParkArActivity
import com.zhy.autolayout.AutoLayoutActivity
import org.jetbrains.anko.startActivity

@SuppressLint("HandlerLeak")
class InputCarNoActivity : AutoLayoutActivity(), View.OnClickListener {
    private lateinit var allbg: LinearLayout
    private var inputcar_title_back: ImageView? = null
    private lateinit var inputcarnoactivity_layout: LinearLayout
    private lateinit var addcarAdapter: ArCarAdapter
    internal var addcar_button: TextView? = null
    internal var handler = Handler()
    /**
     * Holds the eight slot views in layout order. The chooser receives this list, so its order
     * decides which result entry belongs to which slot.
     */
    var listText: ArrayList<TextView> = ArrayList()// 车牌输入
    /**
     * Holds one starting value per slot, matching the eight entries of listText. Each
     * CarNumberChooseWindow is built from it.
     */
    var defaultPosition = arrayListOf(26, 0, -1, -1, -1, -1, -1, -1)// 车牌输入
    internal var list: List<ArCarModel> = ArrayList()
    /**
     * Stays null until the posted runnable in initView or the getCarNum response creates it.
     * onClick dereferences it with !!, so a tap before then throws.
     */
    private var popWindow: CarNumberChooseWindow? = null

    /**
     * 车牌输入提示
     */
    var supportDrawable1: Drawable? = null

    /**
     * Obtained during field initialization with this activity, before onCreate runs. baseInterface
     * below is read from it at the same time.
     */
    internal var commomUtil = CommomUtil.getIns(this)

    var baseInterface = commomUtil.baseInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_car_no)
        // Runs before initView so supportDrawable1 is ready before any slot can be selected.
        initDefaultData(intent)
        initView()
    }

    fun initView() {
        allbg = findViewById<View>(R.id.lin_all) as LinearLayout

        inputcar_title_back = findViewById<View>(R.id.inputcar_title_back) as ImageView
        inputcar_title_back!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.mainaquacity_title_text2).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        startActivity<InputCarNoActivityTest>()
                    }
                })
        addcar_button = findViewById<View>(R.id.ar_addcar_button) as TextView
        addcar_button!!.setOnClickListener(this)

        listText.add(findViewById<TextView>(R.id.ar_addcar_text_1))
        listText.add(findViewById<TextView>(R.id.ar_addcar_text_2))
        listText.add(findViewById<TextView>(R.id.ar_addcar_text_3))
        listText.add(findViewById<TextView>(R.id.ar_addcar_text_4))
        listText.add(findViewById<TextView>(R.id.ar_addcar_text_5))
        listText.add(findViewById<TextView>(R.id.ar_addcar_text_6))
        listText.add(findViewById<TextView>(R.id.ar_addcar_text_7))
        listText.add(findViewById<TextView>(R.id.ar_addcar_text_8))
        // 车牌输入
        findViewById<LinearLayout>(R.id.ar_addcar_lunear).post { popWindow = CarNumberChooseWindow(this@InputCarNoActivity, findViewById<LinearLayout>(R.id.ar_addcar_lunear), listText, defaultPosition) }
        // The chooser above is built in a post runnable so the slot row is laid out first. The
        // getCarNum response replaces that instance with a new one.
        getCarNum()
    }

    fun getData() {}

    fun initDefaultData(intent: Intent) {
        // 车牌输入 图片
        supportDrawable1 =
                ContextCompat.getDrawable(baseContext, R.mipmap.short_line)

        // setCompoundDrawables uses the drawable's existing bounds, so without this call the
        // underline would be drawn with zero size.
        supportDrawable1!!.setBounds(0, 0, supportDrawable1!!.intrinsicWidth, supportDrawable1!!.intrinsicHeight)
    }

    override fun onClick(view: View) {
        // 车牌输入
        if (view == findViewById<TextView>(R.id.ar_addcar_text_1) || view == findViewById<TextView>(R.id.ar_addcar_text_2) || view == findViewById<TextView>(R.id.ar_addcar_text_3) || view == findViewById<TextView>(R.id.ar_addcar_text_4) || view == findViewById<TextView>(R.id.ar_addcar_text_5) || view == findViewById<TextView>(R.id.ar_addcar_text_6) || view == findViewById<TextView>(R.id.ar_addcar_text_7) || view == findViewById<TextView>(R.id.ar_addcar_text_8)) {
            for (m in listText) {
                if (m == view) {
                    m.setCompoundDrawables(null, null, null, supportDrawable1)

                } else {
                    m.setCompoundDrawables(null, null, null, null)
                }
            }
            // The view's tag must hold an integer string, or toInt throws. That integer tells the
            // chooser which slot to edit.
            popWindow!!.showPopupWindow(findViewById(R.id.ar_addcar_lunear), view.tag.toString().toInt())
        } else if (view == addcar_button) {
            // The result has one entry per slot. Every entry except the last must pass
            // checkNotEmpty, or a toast is shown and nothing is sent. For example,
            // "A","B","1","2","3","4","5","" joins to "AB12345".
            val listResult = popWindow!!.result

            var s = ""
            for ((index, item) in listResult.withIndex()){
                if (index < listResult.size - 1) {
                    if (!CcStringUtil.checkNotEmpty(item)) {
                        CommomUtil.getIns().showToast("请输入完整车牌号！")
                        return
                    }
                }
                s = s + item
            }
            // Binds only when the joined plate passes checkNotEmpty.
            if (CcStringUtil.checkNotEmpty(s)) {
                bindCarNum(s)
            }
        }
    }

    private fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Receives the plate with a dash already inserted. It sends the plate as given, passes it on
     * as plateNo_1, and passes it with all dashes removed as plateNo2.
     */
    fun getCarInfoByCarNo(carnum: String) {
        // Passes the previous dialogStatic to showLoadDialog and stores whatever comes back.
        dialogStatic = commomUtil.showLoadDialog(dialogStatic)
        HttpUtils().setUrl("http://api.example/api/park/getCarLocInfo")
                .setParams("carNumber", carnum)
                .setMode(HttpUtils.Mode.Object)
                .setClass(ArCarModel::class.java)
                .post(object : HttpHandler(dialogStatic) {

                    override fun dealMessage(msg: Message) {
                        // May be null. The inner handler dereferences it with !!.
                        val arCarModel = getObject(msg) as ArCarModel?
                        commomUtil.getStaticData(true,
                                object : HttpHandler() {

                                    override fun dealMessage(msg: Message) {
                                        val staticModel = getObject(msg) as StaticDataModel?
                                        val angel = CcStringUtil.toInt(staticModel!!.value)
                                        // A floor of "-2" sends code 0, and any other floor sends
                                        // code 1. The other extras are identical in both branches.
                                        if (arCarModel!!.floor.equals("-2")) {// B2层
                                            val intent = Intent(this@InputCarNoActivity, GoToParkArActivity::class.java)
                                            intent.putExtra("angel", angel)
                                            intent.putExtra("plateNo_1", carnum)
                                            intent.putExtra("plateNo2", carnum.replace("-", ""))
                                            intent.putExtra("arCarModel", arCarModel)
                                            intent.putExtra("code", 0)
                                            startActivity(intent)// 进入ar寻车导航
                                        } else {
                                            val intent = Intent(this@InputCarNoActivity, GoToParkArActivity::class.java)
                                            intent.putExtra("angel", angel)
                                            intent.putExtra("plateNo_1", carnum)
                                            intent.putExtra("plateNo2", carnum.replace("-", ""))
                                            intent.putExtra("arCarModel", arCarModel)
                                            intent.putExtra("code", 1)
                                            startActivity(intent)// 进入ar寻车导航
                                        }
                                    }
                                }.setNoDataCode(10015), "OFFSET_ANGLE")
                    }

                    override fun hasNoData() {}

                    override fun hasError() {}
                })
    }

    internal var resmsg: String? = null
    /**
     * Each request keeps its own dialog field (dialog for binding, dialog2 for the car list,
     * dialogStatic for the location lookup), so overlapping requests do not share one.
     */
    var dialog: Dialog? = null
    var dialog2: Dialog? = null
    var dialogStatic: Dialog? = null

    /**
     * Posts the member's cardCode from userInfo together with the plate exactly as joined. Flag
     * mode is used, so the response handler only marks success.
     */
    fun bindCarNum(result: String) {
        dialog = commomUtil.showLoadDialog()
        HttpUtils().setUrl("http://api.example/api/car/addMemberCar")
                .setParams("cardCode", commomUtil!!.userInfo!!.cardCode, "carNumber", result)
                .setMode(HttpUtils.Mode.Flag)
                .post(object : HttpHandler(dialog) {
                    override fun hasNoData() {}

                    override fun hasError() {}

                    override fun dealMessage(msg: Message) {
                        // Reloads the car list and starts the location lookup without waiting
                        // between them. Both requests run at the same time, each with its own
                        // dialog.
                        getCarNum()
                        val sb = StringBuilder(result)
                        // Inserts a dash after the first character, so "AB12345" becomes
                        // "A-B12345".
                        sb.insert(1, "-")
                        getCarInfoByCarNo(sb.toString())
                    }
                })
    }

    /**
     * Loads the member's saved cars into the grid. It runs on screen start and again after each
     * successful bind.
     */
    fun getCarNum() {
        dialog2 = commomUtil.showLoadDialog()
        HttpUtils().setUrl("http://api.example/api/car/getMemberCar")
                .setParams("cardCode", commomUtil!!.userInfo!!.cardCode)
                .setMode(HttpUtils.Mode.List)
                .setClass(ArCarModel::class.java)
                .post(object : HttpHandler(dialog2) {
                    override fun hasNoData() {}

                    override fun hasError() {}

                    override fun dealMessage(msg: Message) {
                        // This unchecked cast relies on List mode with ArCarModel as the element
                        // class.
                        val model: List<ArCarModel> = getList(msg) as List<ArCarModel>
                        addcarAdapter = ArCarAdapter(this@InputCarNoActivity, model)
                        val listView = findViewById<View>(R.id.ar_addcar_listview) as BaseGridView?
                        listView!!.setAdapter(addcarAdapter)

                        // 车牌输入
                        findViewById<TextView>(R.id.ar_addcar_text_3)
                                .text = ""
                        // Clears the text of slots 3 through 8 while slots 1 and 2 keep their
                        // text.
                        findViewById<TextView>(R.id.ar_addcar_text_4).text = ""
                        findViewById<TextView>(R.id.ar_addcar_text_5).text = ""
                        findViewById<TextView>(R.id.ar_addcar_text_6).text = ""
                        findViewById<TextView>(R.id.ar_addcar_text_7).text = ""
                        findViewById<TextView>(R.id.ar_addcar_text_8).text = ""
                        // Builds a fresh chooser from the same slot views and defaultPosition. Any
                        // input held by the previous chooser is discarded.
                        popWindow = CarNumberChooseWindow(this@InputCarNoActivity,
                                findViewById<LinearLayout>(R.id.ar_addcar_lunear),
                                listText, defaultPosition)
                    }
                })
    }

}
