/*
 * Collects profile data after login: nickname, sex, birthday, region and a second phone, all
 * gathered into userInfo. Sex, birthday and region come from pickers built in initView. Nickname
 * and second phone are edited in MineEdit2Activity and come back through the
 * "MainNewLoginActivity3" broadcast. The go button checks that the name, sex and birthday labels
 * are filled, then sends userInfo through the update presenter. On success, _update_user stores
 * the user and opens the main screen.
 */
package com.elnolin.org.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.app.CcBroadcastReceiver
import com.elnolin.org.base.circle.util.StatusBarCompat
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.circle.view.textview.NumTextView1
import com.elnolin.org.login.cityselect.MyCityPicker
import com.elnolin.org.mine.MineEdit2Activity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import qqkj.qqkj_data_library.base.user.get_user_info_popc
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo
import qqkj.qqkj_data_library.data.popc.view.user.update.ViewPopcUpdateUserInterface
import qqkj.qqkj_data_library.data.presenter.user.update.PresenterPopcUpdateUserImpl
import qqkj.qqkj_data_library.data.presenter.user.update.PresenterUpdateUserInterface

class MainNewLoginActivity3 : BaseActivity, View.OnClickListener, ViewPopcUpdateUserInterface {

    constructor()

    internal var userPhone:String = ""
    /**
     * The option index chosen here maps to "F" for 0 and to "M" for anything else.
     */
    internal var Sex: OptionsPickerView<*>? = null
    /**
     * Set to one year before now and used as the time picker's initial date.
     */
    internal var calendar: Calendar? = null
    /**
     * Holds the current date; only its year is read, to build the picker's year range.
     */
    internal var calendar2: Calendar? = null
    internal var pvCity: MyCityPicker? = null
    internal var pvTime: TimePickerView? = null
    /**
     * Last type received by broadcast: "2" means nickname, and any other value means second phone.
     */
    internal var type=""

    private var _presenter_user: PresenterUpdateUserInterface? = null

    internal var sexs = ArrayList<String>()
    /**
     * Subtracted from the current year Y to give the range end, so the latest selectable year is
     * Y-1.
     */
    internal var max = 1
    /**
     * Subtracted from Y to give the range start, so the earliest selectable year is Y-90.
     */
    internal var min = 90

    /**
     * Accumulates every picked or edited value and is sent whole when the go button passes its
     * check.
     */
    val userInfo:UserInfo = UserInfo()
    //实现此方法可以设置content view
    override fun setRootView() {
        setContentView(R.layout.activity_newlogin3)
    }

    //实现此方法进行UI初始化
    override fun initView() {
        findViewById<LinearLayout>(R.id.activity_newlogin3_name_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.activity_newlogin3_sex_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.activity_newlogin3_birthday_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.activity_newlogin3_phone_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.activity_newlogin3_place_layout).setOnClickListener(this)
        findViewById<ImageView>(R.id.new_login3_button_go).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.activity_newlogin3_phone2_layout).setOnClickListener(this)

        findViewById<NumTextView1>(R.id.activity_newlogin3_phone).setText(userPhone)


        Sex = OptionsPickerView.Builder(this@MainNewLoginActivity3, object : OptionsPickerView.OnOptionsSelectListener{
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {

                if (options1==0){
                    userInfo.cmsex = "F"
                    findViewById<TextView>(R.id.activity_newlogin3_sex)?.setText(sexs.get(0))
                }else{
                    findViewById<TextView>(R.id.activity_newlogin3_sex)?.setText(sexs.get(1))
                    userInfo.cmsex = "M"
                }
            }
        }).build<String>()
        // Receives the sexs list object, which getData fills with two labels; index 0 is the "F"
        // label.
        Sex?.setPicker(sexs)

        // Opens on a default province, city and district; only the province wheel scrolls
        // cyclically.
        pvCity = MyCityPicker.Builder(this@MainNewLoginActivity3)
                .textSize(16)
                .titleBackgroundColor("#F5F5F5")
                .confirTextColor("#057DFF")
                .cancelTextColor("#057DFF")
                .province("江苏省")
                .city("南京市")
                .district("玄武区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        pvCity?.setOnCityItemClickListener(object : MyCityPicker.OnCityItemClickListener(){
            override fun onSelected(citySelected: Array<out String>) {
                // The picker returns province, city and district in that order; the label joins
                // them with no separator.
                userInfo.cmadd1 = citySelected[0]
                userInfo.cmadd2 = citySelected[1]
                userInfo.cmadd3 = citySelected[2]
                findViewById<TextView>(R.id.activity_newlogin3_place)?.setText(citySelected[0]+citySelected[1]+citySelected[2])
            }
        })

        // 时间选择器 ，自定义布局
        var date: Date? = Date()
        calendar2 = Calendar.getInstance()
        calendar2?.setTime(date)
        calendar = Calendar.getInstance()
        calendar?.setTime(date)
        // Makes the initial date one year back, which falls in the range's last year, Y-1.
        calendar?.add(Calendar.YEAR, -1) // 比现在早一年
        var calendar3 = calendar?.getTime()
        pvTime = TimePickerView.Builder(this@MainNewLoginActivity3, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {//选中事件回调

                // The label and the stored birthday share the same yyyy-MM-dd string from getTime.
                findViewById<NumTextView1>(R.id.activity_newlogin3_birthday)?.setText(getTime(date))
                userInfo.cmbirthday = getTime(date)
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)) // 只显示年月日
                .setDate(calendar) // 如果不设置的话，默认是系统时间

                .setRange(calendar2!!.get(Calendar.YEAR) - min, calendar2!!.get(Calendar.YEAR) - max) // 起始终止年月日设定
                .build()

        initTitleView(0, null)
        titleLayout.setDefault("")
        StatusBarCompat.compatByColorId(this, R.color.title_bg)
        StatusBarUtil.darkMode(this)

        // The presenter reports back through _update_user on this activity.
        _presenter_user = PresenterPopcUpdateUserImpl(this)
    }

    //实现此方法从后台或数据库获取数据
    override fun getData() {
        sexs.add("小姐姐")
        sexs.add("小哥哥")
    }

    override fun initDefaultData(intent: Intent?) {
        userPhone = intent?.getStringExtra("userPhone")!!
    }

    override fun onClick(v: View?) {

        if (v==findViewById<LinearLayout>(R.id.activity_newlogin3_name_layout)){

            val intent = Intent(baseContext, MineEdit2Activity::class.java)
            // editType 2 requests nickname editing; the result returns through the broadcast
            // registered below.
            intent.putExtra("editType",2)
            startActivity(intent)


        }else if (v == findViewById<LinearLayout>(R.id.activity_newlogin3_sex_layout)){

            Sex?.show()

        }else if (v == findViewById<LinearLayout>(R.id.activity_newlogin3_birthday_layout)){

            pvTime?.show()

        }else if (v == findViewById<LinearLayout>(R.id.activity_newlogin3_phone2_layout)){

            val intent = Intent(baseContext, MineEdit2Activity::class.java)
            // editType 3 requests second-phone editing, which the broadcast handler stores in
            // cmmobile2.
            intent.putExtra("editType",3)
            startActivity(intent)

        }else if (v==findViewById<LinearLayout>(R.id.activity_newlogin3_place_layout)){

            pvCity?.show()

        }else if (v==findViewById<ImageView>(R.id.new_login3_button_go)){
            // The phone from the intent is set only at submit time, just before the presenter
            // call.
            userInfo.phone = userPhone

            // Only the displayed name, sex and birthday texts are checked; region and second phone
            // may be left blank.
            when{
                "".equals(findViewById<TextView>(R.id.activity_newlogin3_name).text.toString())
                ||"".equals(findViewById<TextView>(R.id.activity_newlogin3_sex).text.toString())
                ||"".equals(findViewById<NumTextView1>(R.id.activity_newlogin3_birthday).text.toString())->{
                    showToast("请完善资料")
                }else->{_presenter_user?._update_user_by_phone(userInfo)}
            }

        }
    }

    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        var format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    override fun _update_user(_result: Boolean, _error: String) {
        if (_result){
            // The Java screens read the member through CommomUtil's store: hand the saved user on
            val user_info = get_user_info_popc()
            if (user_info!=null) commomUtil.setUserInfo(user_info)
            // Opens the main screen on success even when no stored user is found.
            commomUtil.goMainUI()
        }
    }

    override fun registerReceivers() {
        super.registerReceivers()
        addReceivers("MainNewLoginActivity3", object:CcBroadcastReceiver(){
            override fun onReceived(context: Context, intent: Intent, msg: Message) {
                // The broadcast must carry a "type" extra; the same "str" extra then fills both
                // the model field and its label.
                type = intent.getStringExtra("type")!!
                if (type.equals("2")){
                    userInfo.cmnickname = intent.getStringExtra("str")
                    findViewById<TextView>(R.id.activity_newlogin3_name).setText(intent.getStringExtra("str"))
                }else{
                    userInfo.cmmobile2 = intent.getStringExtra("str")
                    findViewById<NumTextView1>(R.id.activity_newlogin3_phone2).setText(intent.getStringExtra("str"))
                }
            }

        })
    }
}
