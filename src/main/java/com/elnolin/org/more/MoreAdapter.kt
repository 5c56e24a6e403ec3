/*
 * Binds each MoreModel to an item_more row that shows the model's image and, on tap, routes by the
 * model's integer type to a screen or a message. The companion constants are the type codes that
 * callers put into MoreModel.type. onBind checks the type against them in one if/else chain, so
 * each code selects at most one branch. Most codes start an explicit Intent for an in-app
 * activity. One code opens a web URL through an implicit view intent, and three codes only show a
 * toast.
 */
package com.elnolin.org.more

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elnolin.org.R
import com.elnolin.org.achievement.AchievementActivity
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder
import com.elnolin.org.circle.mine.MineCircleMainActivity
import com.elnolin.org.collection.MineCollocetionActivity
import com.elnolin.org.community.CommunityActivity
import com.elnolin.org.event.mine.MineEventActivity
import com.elnolin.org.gold.GoldActivity
import com.elnolin.org.message.MessageActivity
import com.elnolin.org.mine.MineCodeActivity
import com.elnolin.org.mine.MinePointActivity
import com.elnolin.org.myfriend.MyFriendActivity
import com.elnolin.org.park.ParkServiceActvity
import com.elnolin.org.pointshop.mine.PointListMainActivity
import com.elnolin.org.rank.MineRankingActivity2
import com.elnolin.org.sign.NewSignActivity
import com.elnolin.org.task.TaskActivity
import com.elnolin.org.walk.MyFootActivity
import com.elnolin.org.wifi.AWifiActivity
import com.evvivo.samples.activity.GoToMainArActivity

/**
 * Inherits list handling from SuperAdapter and supplies only the row layout and the per-row
 * binding.
 */
class MoreAdapter(context: Context, items: List<MoreModel>) : SuperAdapter<MoreModel>(context, items, R.layout.item_more) {
    /**
     * Each call replaces the row's click listener with one that captures the current item, so a
     * tap always routes by the item most recently bound to this holder.
     */
    override fun onBind(helper: SuperViewHolder, viewType: Int, layoutPosition: Int, item: MoreModel) {
        // item.image is applied as a drawable resource id, so it must name a valid resource.
        helper.setBackgroundResource(R.id.item_more_image, item.image)
        helper.itemView.setOnClickListener {
            // The type is read at click time from the captured item. A value that matches none of
            // the constants falls through every branch, and the tap does nothing.
            val type = item.type
            if (type == type_point) {
                context.startActivity(Intent(context, MinePointActivity::class.java))
            } else if (type == type_gold) {
                context.startActivity(Intent(context, GoldActivity::class.java))
            } else if (type == type_event) {
                context.startActivity(Intent(context, MineEventActivity::class.java))
            } else if (type == type_vipcard) {
                context.startActivity(Intent(context, MineCodeActivity::class.java))
            } else if (type == type_task) {
                context.startActivity(Intent(context, TaskActivity::class.java))
            } else if (type == type_collection) {
                context.startActivity(Intent(context, MineCollocetionActivity::class.java))
            } else if (type == type_achievement) {
                context.startActivity(Intent(context, AchievementActivity::class.java))
            } else if (type == type_footprint) {
                context.startActivity(Intent(context, MyFootActivity::class.java))
            } else if (type == type_ranking) {
                context.startActivity(Intent(context, MineRankingActivity2::class.java))
            } else if (type == type_stopcar) {
                // type_stopcar and type_parking both open ParkServiceActvity, so the two codes
                // lead to the same screen.
                context.startActivity(Intent(context, ParkServiceActvity::class.java))
            } else if (type == type_coupon) {
                context.startActivity(Intent(context, PointListMainActivity::class.java))
            } else if (type == type_sign) {
                context.startActivity(Intent(context, NewSignActivity::class.java))
            } else if (type == type_circle) {
                context.startActivity(Intent(context, MineCircleMainActivity::class.java))
            } else if (type == type_friend) {
                context.startActivity(Intent(context, MyFriendActivity::class.java))
            } else if (type == type_message) {
                context.startActivity(Intent(context, MessageActivity::class.java))
            } else if (type == type_parking) {
                context.startActivity(Intent(context, ParkServiceActvity::class.java))
            } else if (type == type_map) {
                // Builds an implicit ACTION_VIEW intent with the URL as its data, so the system
                // picks an installed app that can handle the link rather than an in-app screen.
                val intentMap: Intent = Intent()
                val url = "https://www.amap.com/search?id=B0FFIQXMC1&city=310112&geoobj=118.779852%7C32.084923%7C118.795302%7C32.091659&query_type=IDQ&query=%E4%B8%AD%E5%BA%9A%C2%B7%E6%BC%AB%E6%B8%B8%E5%9F%8E&zoom=17"
                intentMap.setAction("android.intent.action.VIEW")
                val content_url = Uri.parse(url)
                intentMap.setData(content_url)
                context.startActivity(intentMap)
            } else if (type == type_wifi) {
                context.startActivity(Intent(context, AWifiActivity::class.java))
            } else if (type == type_weather) {
                // The weather, point-shop and change-history codes all take this form: they show
                // the same fixed toast and start no activity.
                CommomUtil.getIns().showToast("功能敬请期待")
            } else if (type == type_community) {
                context.startActivity(Intent(context, CommunityActivity::class.java))
            } else if (type == type_ar) {
                context.startActivity(Intent(context, GoToMainArActivity::class.java))
            } else if (type == type_point_shop) {
                CommomUtil.getIns().showToast("功能敬请期待")
            } else if (type == type_change_history) {
                CommomUtil.getIns().showToast("功能敬请期待")
            }
        }
    }

    /**
     * The codes are plain vals running in sequence from 0 to 22. Each must stay distinct, because
     * the first matching branch in onBind wins and a duplicate would make a later branch
     * unreachable.
     */
    companion object {

        val type_point = 0
        val type_gold = 1
        val type_event = 2
        val type_vipcard = 3
        val type_task = 4
        val type_collection = 5
        val type_achievement = 6
        val type_footprint = 7
        val type_ranking = 8//排行榜
        val type_stopcar = 9//停车
        val type_coupon = 10//我的优惠券
        val type_sign = 11//签到
        val type_circle = 12//圈子
        val type_friend = 13//我的好友
        val type_message = 14//我的消息
        /**
         * Leads to the same destination as type_stopcar in onBind.
         */
        val type_parking = 15//停车
        val type_map = 16//地图
        val type_wifi = 17//WiFi
        val type_weather = 18
        val type_community = 19//小区
        val type_ar = 20//AR
        val type_point_shop = 21//积分商城
        val type_change_history = 22//兑换历史
    }
}
