/*
 * First step of binding a residence: the user picks a community from a server list and enters a
 * phone number. The button then opens RoomChooseListActivity with the community id and the phone
 * as extras. A pick in communityPicker sets cm, which the button requires. This screen stays open
 * underneath and closes itself when a "bindOk" broadcast arrives, as registered in
 * registerReceivers.
 */
package com.elnolin.org.community.residence

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.app.CcBroadcastReceiver
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.community.model.CommunityModel
import com.elnolin.org.community.model.ResidenceModel

class AddResidenceActivity : BaseActivity() {
    internal var communityPicker: OptionsPickerView<CommunityModel>? = null
    var cm: CommunityModel? = null
    internal var list: List<CommunityModel> = ArrayList()
    var dialog: Dialog? = null
    var residecenModel = ResidenceModel()

    override fun setRootView() {
        setContentView(R.layout.activity_community_residence_add)
    }

    override fun initView() {
        initTitleView()
        titleLayout.setDefault("身份认证")

        (findViewById(R.id.xiaoqu) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                getAllCommunity()
            }
        })

        (findViewById(R.id.button) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The community is checked first. The phone text then goes through
                // CcStringUtil.checkNotEmpty with its prompt, and the next screen starts only when
                // that check passes.
                if (cm == null) {
                    Toast.makeText(this@AddResidenceActivity, "请选择小区", Toast.LENGTH_SHORT).show()
                } else if (CcStringUtil.checkNotEmpty((findViewById(R.id.phone) as EditText).text, "请输入手机号")) {
                    // The phone is read from the field again here, so the extra holds the text as
                    // it stands at the tap.
                    startActivity(Intent(this@AddResidenceActivity.baseContext, RoomChooseListActivity::class.java).putExtra("communityID", cm!!.communityID).putExtra("mobilePhone", (findViewById(R.id.phone) as EditText).text.toString()))
                }
            }
        })


        communityPicker = OptionsPickerView.Builder(this@AddResidenceActivity, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                // Guards the lookup by row index options1 when no communities have loaded yet.
                if (list.size > 0) {
                    cm = list[options1]
                    (findViewById(R.id.name) as TextView).setText(cm!!.communityName)
                }
            }
        }).build()
    }


    override fun getData() {

    }

    override fun initDefaultData(intent: Intent) {

    }

    private fun getAllCommunity() {
        // Unlike the feedback screen, this fetches the list on every tap, and each reply replaces
        // list before the picker is reset and shown.
        dialog = commomUtil.showLoadDialog(dialog)
        HttpUtils().setUrl("https://api.community.example/serviceapi/realty/getCommunityList").setMode(HttpUtils.Mode.List).setClass(CommunityModel::class.java).post(object : HttpHandler(dialog) {
            override fun hasError() {
            }

            override fun dealMessage(msg: Message) {
                list = getList(msg) as ArrayList<CommunityModel>
                communityPicker!!.setPicker(list)
                communityPicker!!.show()
            }

            override fun hasNoData() {
            }
        })
    }

    override fun registerReceivers() {
        super.registerReceivers()
        // Finishing on "bindOk" means the flow that sends this broadcast also closes this first
        // step.
        addReceivers("bindOk", object : CcBroadcastReceiver() {
            override fun onReceived(context: Context, intent: Intent, msg: Message) {
                finish()
            }
        })

    }
}
