/*
 * Reads a code typed into an EditText and opens MainAquacityCarActivity for it, after fetching a
 * static value under the key "OFFSET_ANGLE" through CommomUtil. onCreate inflates the layout and
 * calls initView, which sets the back arrow to close the screen and makes the activity the click
 * listener of the add button. onClick checks the field and calls getCarInfoByCarNo with the
 * upper-cased code. The HttpHandler's dealMessage then turns the reply into an int angle, builds
 * an ArCarModel from the code and starts the next activity with both as extras.
 */
package com.evvivo.samples.stopcar

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.model.StaticDataModel
import com.zhy.autolayout.AutoLayoutActivity

class InputCarNoActivityTest : AutoLayoutActivity(), View.OnClickListener {
    private var inputcar_title_back: ImageView? = null
    private lateinit var allbg: LinearLayout
    internal var addcar_button: TextView? = null
    internal var resmsg: String? = null
    /**
     * Only assigned in initDefaultData, where its bounds are set to its intrinsic size.
     */
    var supportDrawable1 : Drawable? = null

    internal var handler = Handler()

    /**
     * Created in the property initializer, so it runs during construction with this activity,
     * before onCreate.
     */
    internal var commomUtil = CommomUtil.getIns(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_car_no_test)
        initView()
    }

    fun initView() {
        // allbg is lateinit, so reading it before initView has run throws
        // UninitializedPropertyAccessException.
        allbg = findViewById<View>(R.id.lin_all) as LinearLayout
        inputcar_title_back = findViewById<View>(R.id.inputcar_title_back) as ImageView
        inputcar_title_back!!.setOnClickListener { finish() }
        addcar_button = findViewById<View>(R.id.ar_addcar_button) as TextView
        // The activity itself is the listener, so the tap reaches onClick, which matches the view
        // by reference.
        addcar_button!!.setOnClickListener(this)
    }

    fun getData() {

    }

    fun initDefaultData(intent: Intent) {
        supportDrawable1 = ContextCompat.getDrawable(baseContext, R.mipmap.short_line)
        // A drawable loaded this way has empty bounds until they are set; here they take its own
        // width and height.
        supportDrawable1!!.setBounds(0, 0, supportDrawable1!!.getIntrinsicWidth(), supportDrawable1!!.getIntrinsicHeight())
    }

    override fun onClick(view: View) {
        if (view == addcar_button) {
            // The field is looked up on each tap; if the view is missing the cast yields null and
            // tv!! throws.
            val tv = findViewById<View>(R.id.positionName) as EditText?
            val carNo = tv!!.text
            // The lookup runs only when checkNotEmpty returns true; the second argument is the
            // prompt text it receives.
            if (CcStringUtil.checkNotEmpty(carNo, "请输入车位号")) {
                // uppercase() ignores the device locale, so "a12b" becomes "A12B".
                getCarInfoByCarNo(carNo.toString().uppercase())
            }
        }
    }

    /**
     * Silences the lint warning for the anonymous handler subclass created below.
     */
    @SuppressLint("HandlerLeak")
    fun getCarInfoByCarNo(carnum : String ) {
        // hasError and hasNoData are empty, so a failed or empty reply leaves the screen
        // unchanged.
        commomUtil.getStaticData(true, object : HttpHandler() {
            override fun hasError() { }

            override fun hasNoData() { }

            override fun dealMessage(msg: Message) {
                // A null model from getObject makes newM!! throw.
                val newM = getObject(msg) as StaticDataModel?
                val angel : Int = CcStringUtil.toInt(newM!!.value)

                val arCarModel = ArCarModel()
                arCarModel.carNo= carnum
                // The same code fills both carNo and parkPlaceCode.
                arCarModel.parkPlaceCode= carnum

                var intent = Intent(this@InputCarNoActivityTest, MainAquacityCarActivity::class.java)
                // The angle goes under the key "angel", which the receiving activity must read by
                // that same spelling.
                intent.putExtra("angel", angel)
                intent.putExtra("plateNo_1", "找车位")
                intent.putExtra("plateNo2", "找车位")
                intent.putExtra("isTest", true)
                // The Parcelable cast picks the Parcelable overload of putExtra; it throws
                // ClassCastException if ArCarModel does not implement Parcelable.
                intent.putExtra("arCarModel", arCarModel as Parcelable)
                startActivity(intent)
            }
        }.setNoDataCode(10015), "OFFSET_ANGLE")
    }

}
