/*
 * Lets the user pick a community, building, unit and room in turn, then checks that pick against
 * the server and binds the room to the current member. Only the community list is fetched over the
 * network, and it is cached in commomUtil.listCommunityResponse; each lower level is read from the
 * chosen item's childList. The selections cm, bm, um and rm cascade, so choosing a different item
 * at one level clears every level below it and its label. Submitting runs checkBind and then
 * bindRoom, both using the same dialog; on success it broadcasts "bindOk" and closes the screen.
 */
package com.elnolin.org.community.residence

import android.app.Dialog
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.app.CcViewInject
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.community.model.CommunityResponse
import com.elnolin.org.community.model.RoomResponse

class AddResidenceActivityMain : BaseActivity(), View.OnClickListener {



    override fun setRootView() {
        setContentView(R.layout.activity_community_residence_add_main)

    }

    /**
     * The current selection at each level: bm is the building, um the unit, rm the room and cm the
     * community. A null value means that level is not chosen yet.
     */
    var bm : CommunityResponse? = null
    var um : CommunityResponse? = null
    var rm : CommunityResponse? = null
    var cm : CommunityResponse? = null

    /**
     * Each picker is built once in initView and given a fresh list each time before it is shown.
     */
    var communityPicker: OptionsPickerView<CommunityResponse>? = null
    var buildPicker: OptionsPickerView<CommunityResponse>? = null
    var unitPicker: OptionsPickerView<CommunityResponse>? = null
    var roomPicker: OptionsPickerView<CommunityResponse>? = null

    override fun initView() {
        initTitleView()
        titleLayout.setDefault("身份认证")
        /**
         * 选择小区
         */
        communityPicker = OptionsPickerView.Builder(this,
            OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
                if (commomUtil.listCommunityResponse.size > 0){
                    // This only resets when the chosen community's communityID differs from the
                    // current one. Picking community A again keeps its building, unit and room,
                    // while switching from A to B clears all three.
                    if (cm == null || (cm != null && commomUtil.listCommunityResponse[options1].communityID != cm!!.communityID) ){
                        findViewById<TextView>(R.id.build).text = ""
                        findViewById<TextView>(R.id.unit).text = ""
                        findViewById<TextView>(R.id.room).text = ""
                        bm = null
                        um = null
                        rm = null
                        cm = commomUtil.listCommunityResponse[options1]
                    }
                    // cm cannot be null here, because it was either just assigned or already
                    // matched the chosen item.
                    findViewById<TextView>(R.id.community).text = cm!!.communityName
                }

            }).build<CommunityResponse>()

        /**
         * 选择楼栋
         */
        buildPicker = OptionsPickerView.Builder(this,
            OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
                if (list2.size > 0){
                    // The chosen building is compared with bm by communityID, so re-picking the
                    // same building keeps its unit and room.
                    if (bm==null || (bm!=null && list2[options1].communityID != bm!!.communityID)){
                        findViewById<TextView>(R.id.unit).text = ""
                        findViewById<TextView>(R.id.room).text = ""
                        um = null
                        rm = null
                        bm = list2[options1]
                    }
                    findViewById<TextView>(R.id.build).text = bm!!.communityName
                }
            }).build<CommunityResponse>()
        /**
         * 选择单元
         */
        unitPicker = OptionsPickerView.Builder(this,
            OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
                if (list3.size > 0){
                    // A different unit clears only the room, since the room is the only level
                    // below it.
                    if (um == null || (um!=null && list3[options1].communityID != um!!.communityID)){
                        findViewById<TextView>(R.id.room).text = ""
                        rm = null
                        um = list3[options1]
                    }
                    findViewById<TextView>(R.id.unit).text = um!!.communityName
                }
            }).build<CommunityResponse>()
        /**
         * 选择房间号
         */
        roomPicker = OptionsPickerView.Builder(this,
            OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
                if (list4.size > 0){
                    // The room is the last level, so it is replaced directly with nothing to
                    // clear.
                    rm = list4[options1]
                    findViewById<TextView>(R.id.room).text = rm!!.communityName
                }
            }).build<CommunityResponse>()
    }

    override fun getData() {

    }

    override fun initDefaultData(intent: Intent) {

    }

    /**
     * Each level opens only when every level above it is chosen, and the first missing level is
     * named in a toast.
     */
    override fun onClick(view: View?) {
        when {
            view == findViewById<LinearLayout>(R.id.xiaoqu) -> {
                getAllCommunity()
            }
            view == findViewById<LinearLayout>(R.id.loudong) -> {
                if (cm == null){
                    CcViewInject.toast("请选择小区")
                } else {
                    getAllBuild()
                }
            }
            view == findViewById<LinearLayout>(R.id.danyuan) -> {
                if (cm == null){
                    CcViewInject.toast("请选择小区")
                } else if (bm==null){
                    CcViewInject.toast("请选择楼栋")
                }else {
                    getAllUnit()
                }
            }
            view == findViewById<LinearLayout>(R.id.fanghao) -> {
                if (cm == null){
                    CcViewInject.toast("请选择小区")
                } else if (bm==null){
                    CcViewInject.toast("请选择楼栋")
                } else if (um == null){
                    CcViewInject.toast("请选择单元")
                } else {
                    getAllRoom()
                }
            }
            view == findViewById<Button>(R.id.button) -> {
                if (cm == null){
                    CcViewInject.toast("请选择小区")
                } else if (bm==null){
                    CcViewInject.toast("请选择楼栋")
                } else if (um == null){
                    CcViewInject.toast("请选择单元")
                } else if (rm==null){
                    CcViewInject.toast("请选择房间号")
                } else if (CcStringUtil.checkNotEmpty(findViewById<EditText>(R.id.name).text, arrayOf("请输入用户名"))){
                    checkBind()
                }
            }
        }
    }

    /**
     * The same dialog is passed to every HttpHandler. It stays null until checkBind first assigns
     * it through showLoadDialog.
     */
    var dialog: Dialog? = null

    private fun getAllCommunity() {
        // The community list is requested only while the cache is empty; otherwise the cached list
        // is shown with no request.
        if (commomUtil.listCommunityResponse.size == 0){
            commomUtil.getAllCommunity(true, object : HttpHandler(dialog) {
                override fun hasError() {

                }

                override fun hasNoData() {
                    CcViewInject.toast("未获取到小区信息")
                }

                override fun dealMessage(msg: Message) {
                    // The result of getList is cast to ArrayList<CommunityResponse> and stored in
                    // the shared cache for later opens.
                    commomUtil.listCommunityResponse = getList(msg) as ArrayList<CommunityResponse>
                    communityPicker!!.setPicker(commomUtil.listCommunityResponse)
                    communityPicker!!.show()
                }

            })
        } else {
            communityPicker!!.setPicker(commomUtil.listCommunityResponse)
            communityPicker!!.show()
        }
    }

    /**
     * Holds the list last given to buildPicker, so that options1 in its listener indexes into this
     * same list.
     */
    var list2 : List<CommunityResponse> = ArrayList()
    private fun getAllBuild() {
        // cm!! does not fail on this path, because onClick calls this only after checking that cm
        // is set.
        list2 = cm!!.childList
        if (list2.size == 0) {
            CcViewInject.toast("未获取到楼栋信息")
        } else {
            buildPicker!!.setPicker(list2)
            buildPicker!!.show()
        }
    }

    /**
     * Holds the units of the chosen building; the unit picker's listener indexes into it.
     */
    var list3 : List<CommunityResponse> = ArrayList()
    private fun getAllUnit() {
        list3 = bm!!.childList
        if (list3.size == 0) {
            CcViewInject.toast("未获取到单元信息")
        } else {
            unitPicker!!.setPicker(list3)
            unitPicker!!.show()
        }
    }
    /**
     * Holds the rooms of the chosen unit; the room picker's listener indexes into it.
     */
    var list4 : List<CommunityResponse> = ArrayList()
    private fun getAllRoom() {
        list4 = um!!.childList
        if (list4.size == 0) {
            CcViewInject.toast("未获取到房号信息")
        } else {
            roomPicker!!.setPicker(list4)
            roomPicker!!.show()
        }
    }

    /**
     * Posts the community ID, the room's communityName as roomNumber, and the typed name as
     * consumerName. The loading dialog is shown first so that both requests share it.
     */
    fun checkBind(){
        dialog = commomUtil.showLoadDialog(dialog)
        HttpUtils().setUrl("http://api.example/groupapi/realty/getRoomByConsumer")
            .setParams("communityID", cm!!.communityID,
                "roomNumber", rm!!.communityName,
                "consumerName", findViewById<EditText>(R.id.name).text.toString())
            .setMode(HttpUtils.Mode.List).setClass(RoomResponse::class.java)
            .post(object :HttpHandler(dialog){
            override fun hasError() {

            }

            override fun hasNoData() {

            }

            // Any response that reaches dealMessage moves on to binding, and the returned
            // RoomResponse list is never read.
            override fun dealMessage(msg: Message) {
                bindRoom()
            }
        }.setIsSuccessDisMiss(false))
    }
    /**
     * The room's communityID is sent as roomID, and memberId comes from the stored user info value
     * "id".
     */
    private fun bindRoom(){
        HttpUtils().setUrl("http://api.example/groupapi/realty/bindRoom")
            .setParams("communityID", cm!!.communityID,
                "roomID", rm!!.communityID,
                "memberId", CommomUtil.getIns().getUserInfoValue("id"))
            .setMode(HttpUtils.Mode.Flag).post(object :HttpHandler(dialog){
                override fun hasError() {

                }

                override fun hasNoData() {

                }

                override fun dealMessage(msg: Message) {
                    CcViewInject.toast("绑定成功")
                    // Sends the "bindOk" broadcast action before finish, so other registered
                    // screens can react to the new binding.
                    sendBroadcast(Intent("bindOk"))
                    finish()
                }

            })
    }
}
