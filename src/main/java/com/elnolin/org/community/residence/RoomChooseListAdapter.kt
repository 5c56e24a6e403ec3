/*
 * Lists rooms and lets the user bind one to the current member. Each row shows a RoomResponse's
 * owner, community, building, unit and room number, and its save button posts that room's id with
 * the stored user id to the bind endpoint behind a loading dialog. On success it shows a toast and
 * sends a "bindOk" broadcast limited to this app's package.
 */
package com.elnolin.org.community.residence

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import com.elnolin.org.R
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder
import com.elnolin.org.community.model.RoomResponse

class RoomChooseListAdapter(context: Context, items: List<RoomResponse>) :
    SuperAdapter<RoomResponse>(context, items, R.layout.item_community_room) {

    /**
     * The dialog from the last showLoadDialog call, passed back in on the next bind and handed to
     * the HttpHandler.
     */
    var dialog: Dialog? = null
    override fun onBind(helper: SuperViewHolder, viewType: Int, layoutPosition: Int, item: RoomResponse) {

        helper.setText(R.id.item_name, item.ownerName)
        helper.setText(R.id.item_community, item.communityName)
        helper.setText(R.id.item_build, item.buildName)
        helper.setText(R.id.item_unit, item.unitName)
        helper.setText(R.id.item_roomNum, item.roomNumber)
        // The listener captures this row's item, so a tap binds the room that row displays.
        helper.setOnClickListener(R.id.item_save, object : View.OnClickListener {
            override fun onClick(v: View?) {
                bindRoom(item)
            }
        })
    }

    private fun bindRoom(item: RoomResponse) {
        dialog = CommomUtil.getIns().showLoadDialog(dialog)
        HttpUtils().setUrl("https://community.example/api/realty/bindRoom")
            .setParams(
                "roomID", item.roomId,
                "memberId", CommomUtil.getIns().getUserInfoValue("id")
            )
            .setMode(HttpUtils.Mode.Flag)
            .post(object : HttpHandler(dialog) {
                override fun dealMessage(msg: Message) {
                    CommomUtil.getIns().showToast("绑定成功")
                    // Notify listeners that the room binding succeeded
                    context.sendBroadcast(Intent("bindOk").setPackage(context.packageName))
                }

                // Errors and empty responses give no toast or broadcast.
                override fun hasError() {

                }

                override fun hasNoData() {

                }
            })
    }


}
