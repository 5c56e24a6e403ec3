/*
 * Shows one shop's details, passed in the launching Intent, and collects a reservation made of a
 * phone number, a party size and a date-plus-slot time, then submits it through the reserve
 * presenter. Phone and party size are edited in MineEdit2Activity with edit types 4 and 5. The
 * edited values come back through the broadcast receiver registered under this activity's name,
 * which writes them into the text views. Tapping the time row asks the time presenter for the
 * shop's slots, and its callback fills _time_data and opens the date picker, whose selection opens
 * an options picker over those slots. The submit button reads all three texts back, and a
 * successful insert callback finishes the activity.
 */
package com.elnolin.org.reserve

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.app.CcBroadcastReceiver
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.view.imageview.CcCircleImageView
import com.elnolin.org.base.circle.view.textview.NumTextView1
import com.elnolin.org.mine.MineEdit2Activity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo
import qqkj.qqkj_data_library.data.popc.entity.shop_time.ShopTimeInfo
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopInsertInterface
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopTimeInterface
import qqkj.qqkj_data_library.data.presenter.shop.reserve.PresenterPopcShopReserveImpl
import qqkj.qqkj_data_library.data.presenter.shop.reserve.PresenterShopReserveInterface
import qqkj.qqkj_data_library.data.presenter.shop.time.PresenterPopcShopTimeImpl
import qqkj.qqkj_data_library.data.presenter.shop.time.PresenterShopTimeInterface

class ReserveShopDetialActivity : BaseActivity(), View.OnClickListener, ViewPopcShopInsertInterface, ViewPopcShopTimeInterface {

    /**
     * Both presenters are created in initView with this activity as their view, so their results
     * arrive in _insert_shop_info and _get_shop_time_list.
     */
    internal var _presenter_insert: PresenterShopReserveInterface? = null
    internal var _presenter_shoptime: PresenterShopTimeInterface? = null

    /**
     * These three are filled only when the submit button is tapped, read from the text views at
     * that moment rather than kept in step with edits.
     */
    internal var _phone: String? = null
    internal var _time: String? = null
    internal var _people_num: Int? = null

    /**
     * Set once in initDefaultData from the "shopInfo" extra and read by getData and onClick for
     * the logo, name, phone and storeId.
     */
    internal var _shopInfo: ShopInfo? = null


    override fun setRootView() {
        setContentView(R.layout.activity_reserve_detial)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.reserve_detial_back).setOnClickListener(this)
        _presenter_insert = PresenterPopcShopReserveImpl(this)
        _presenter_shoptime = PresenterPopcShopTimeImpl(this)
        // The date picker is built once and shows only year, month and day (the first three
        // flags), limited to today through seven days ahead. The options picker is rebuilt on
        // every date selection, so it always lists the current _time_data, and the chosen index
        // options1 picks the slot appended after the formatted date and a space.
        pvTime2 = TimePickerView.Builder(this@ReserveShopDetialActivity, TimePickerView.OnTimeSelectListener { date, v ->
            val _title_time = getTime(date)
            pvTime = OptionsPickerView.Builder(this@ReserveShopDetialActivity, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
                findViewById<NumTextView1>(R.id.reserve_detial_shop_time_layout_text).text = _title_time + " " + _time_data[options1]
            }).build<Any>()
            (pvTime as OptionsPickerView<String>?)?.setPicker(_time_data)
            pvTime?.show() ?: throw NullPointerException()


        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setDate(calendar).setRangDate(Calendar.getInstance(), dataToCalendar(getDateAfter(Calendar.getInstance().time, 7))).build()


    }

    internal var calendar: Calendar? = null
    internal var pvTime: OptionsPickerView<*>? = null
    internal var pvTime2: TimePickerView? = null
    /**
     * Holds the slot labels from the last successful time-list callback; that callback replaces it
     * with a new list each time.
     */
    internal var _time_data = java.util.ArrayList<String>()

    /**
     * Adds to the day-of-month field and lets the lenient Calendar roll over, so the 28th of a
     * 30-day month plus 7 becomes the 5th of the next month.
     */
    fun getDateAfter(d: Date, day: Int): Date {
        val now = Calendar.getInstance()
        now.time = d
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day)
        return now.time
    }

    override fun getData() {
        commomUtil.imageLoaderUtil.display(_shopInfo?.logo, findViewById<CcCircleImageView>(R.id.reserve_detial_image), R.mipmap.vipinfo_head_image)
        findViewById<TextView>(R.id.reserve_detial_shop_name).text = _shopInfo?.storeName
        findViewById<TextView>(R.id.reserve_detial_shop_time).text = _shopInfo?.operateTime
        findViewById<NumTextView1>(R.id.reserve_detial_shop_phone).text = _shopInfo?.telphone.toString() + ""
        findViewById<Button>(R.id.reserve_detial_shop_call).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.reserve_detial_shop_phone_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.reserve_detial_shop_people_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.reserve_detial_shop_time_layout).setOnClickListener(this)
        findViewById<Button>(R.id.reserve_detial_shop_button).setOnClickListener(this)
    }

    /**
     * The launching intent must be present; a missing "shopInfo" extra leaves _shopInfo null
     * through the nullable cast.
     */
    override fun initDefaultData(intent: Intent?) {
        _shopInfo = intent!!.getSerializableExtra("shopInfo") as ShopInfo?
    }

    /**
     * Each branch matches the clicked view against a view looked up by id, which covers the
     * listeners set in initView and getData.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.reserve_detial_back)) {
            finish()
        } else if (v == findViewById<Button>(R.id.reserve_detial_shop_call)) {
            if (CcStringUtil.checkNotEmpty((_shopInfo ?: throw NullPointerException()).telphone)) {
                callPhone(_shopInfo?.telphone ?: throw NullPointerException())
            } else {
                showToast("商家手机号为空！")
            }
        } else if (v == findViewById<LinearLayout>(R.id.reserve_detial_shop_phone_layout)) {
            // Edit type 4 is the phone editor; its result comes back through the receiver with
            // type "4".
            val mIntent = Intent(baseContext, MineEdit2Activity::class.java)
            mIntent.putExtra("editType", 4)
            startActivity(mIntent)
        } else if (v == findViewById<LinearLayout>(R.id.reserve_detial_shop_people_layout)) {
            // Edit type 5 is the party-size editor; its result lands in the receiver's else
            // branch.
            val mIntent = Intent(baseContext, MineEdit2Activity::class.java)
            mIntent.putExtra("editType", 5)
            startActivity(mIntent)
        } else if (v == findViewById<LinearLayout>(R.id.reserve_detial_shop_time_layout)) {
            // The time row does not open a picker itself; the picker opens only from the slot-list
            // callback for this storeId.
            _presenter_shoptime?._get_shop_time_list(_shopInfo?.storeId ?: throw NullPointerException())
        } else if (v == findViewById<Button>(R.id.reserve_detial_shop_button)) {
            _phone = findViewById<NumTextView1>(R.id.reserve_detial_shop_phone_text).text.toString()
            _time = findViewById<NumTextView1>(R.id.reserve_detial_shop_time_layout_text).text.toString()

            // The party-size text is checked before parsing because Integer.valueOf throws on an
            // empty string.
            if (!CcStringUtil.checkNotEmpty(findViewById<NumTextView1>(R.id.reserve_detial_shop_people_layout_text).text.toString())) {
                showToast("请完善信息")
                return
            }
            _people_num = Integer.valueOf(findViewById<NumTextView1>(R.id.reserve_detial_shop_people_layout_text).text.toString())

            // The insert is sent only when phone, time and party size are all non-empty; otherwise
            // the same toast as above is shown.
            if (CcStringUtil.checkNotEmpty(_phone) && CcStringUtil.checkNotEmpty(_time) && CcStringUtil.checkNotEmpty(findViewById<NumTextView1>(R.id.reserve_detial_shop_people_layout_text).text.toString())) {
                (_presenter_insert ?: throw NullPointerException())._insert_shop_reserve(_shopInfo?.storeId ?: throw NullPointerException(), _shopInfo?.storeName ?: throw NullPointerException(),
                        _people_num ?: throw NullPointerException(), _time ?: throw NullPointerException(), _phone ?: throw NullPointerException())
            } else {
                showToast("请完善信息")
            }
        }
    }

    internal var userPhone = ""
    internal var type = ""
    /**
     * Any type other than "4", including "5", writes the received "str" into the party-size text.
     */
    override fun registerReceivers() {
        super.registerReceivers()
        addReceivers("ReserveShopDetialActivity", object : CcBroadcastReceiver() {
            override fun onReceived(context: Context, intent: Intent, msg: Message) {
                type = intent.getStringExtra("type")
                if (type.equals("4")) {
                    findViewById<NumTextView1>(R.id.reserve_detial_shop_phone_text).text = intent.getStringExtra("str")
                } else {
                    findViewById<NumTextView1>(R.id.reserve_detial_shop_people_layout_text).text = intent.getStringExtra("str")
                }
            }
        })
    }

    /**
     * On success the presenter's message string is shown as the toast and the activity closes; on
     * failure nothing visible happens here.
     */
    override fun _insert_shop_info(_result: Boolean, _error: String?) {
        if (_result) {
            showToast(_error)
            finish()
        }
    }

    /**
     * An empty number does nothing; without the CALL_PHONE permission a toast is shown and no
     * permission request is made.
     */
    fun callPhone(phone: String) {
        if (CcStringUtil.checkNotEmpty(phone)) {
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone))
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                showToast("请先在设置中打开呼叫权限")
                return
            } else {
                startActivity(intent)
            }
        }
    }

    /**
     * Produces the date half of the time text, for example year-month-day with zero-padded month
     * and day.
     */
    fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * Wraps a Date for setRangDate, which takes Calendar bounds.
     */
    fun dataToCalendar(date: Date): Calendar {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal
    }


    /**
     * Copies each slot's hour in list order into a fresh _time_data, so picker index options1
     * corresponds to _list[options1]. A failed call or an empty list shows a toast and leaves the
     * picker closed.
     */
    override fun _get_shop_time_list(_result: Boolean, _list: ArrayList<ShopTimeInfo>, _error: String) {
        if (_result) {
            _time_data = ArrayList<String>()
            var i = 0
            val j = _list.size
            while (i < j) {
                _time_data.add(_list[i].hour ?: throw NullPointerException())
                i++
            }
            // The date picker opens only when there is at least one slot to offer.
            if (_time_data.isEmpty()) {
                showToast("商家暂未更新营业时间")
                return
            }
            // pvTime2 is built in initView, so this callback relies on initView having run first.
            pvTime2?.show() ?: throw NullPointerException()
        } else {
            showToast("商家暂未更新营业时间")
        }
    }
}
