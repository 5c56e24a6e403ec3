/*
 * Feeds the home-screen list: each MainModel row is given a view type, the type picks a layout,
 * and onBind fills that layout from the row's matching sub-model, or clears it when that sub-model
 * is null. Construction appends a WIFI row and a weather row to the adapter data and builds the
 * Wi-Fi helpers and the spin animation that onBind uses later. At bind time, Wi-Fi rows query
 * WifiAdmin and WifiAutoConnectManager, and weather rows pass their JSON to initWeather. Every row
 * except banner and weather starts a detail activity on click, and only after the shared login
 * check passes.
 */
package com.elnolin.org.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView

import com.elnolin.org.R
import com.elnolin.org.achievement.AchievementActivity
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder
import com.elnolin.org.base.refresh.superadapter.animation.ScaleInAnimation
import com.elnolin.org.collection.MineCollocetionActivity
import com.elnolin.org.event.mine.MineEventActivity
import com.elnolin.org.main.model.BannerModel
import com.elnolin.org.main.model.MainModel
import com.elnolin.org.main.model.MainType
import com.elnolin.org.mine.MinePointActivity
import com.elnolin.org.park.ParkServiceActvity
import com.elnolin.org.pointshop.mine.PointListMainActivity
import com.elnolin.org.rank.MineRankingActivity2
import com.elnolin.org.sign.NewSignActivity
import com.elnolin.org.task.TaskActivity
import com.elnolin.org.walk.MyFootActivity
import com.elnolin.org.wifi.AWifiActivity
import com.elnolin.org.wifi.WifiAutoConnectManager
import com.elnolin.org.wifi.util.WifiAdmin
import com.stx.xhb.xbanner.XBanner

import org.json.JSONObject

/**
 * Multi-type adapter over MainModel rows. The view type and layout come from
 * offerMultiItemViewType, and the content comes from onBind. All type constants live in the
 * companion object.
 */
class HomeShopAdapter(context: Context, list: List<MainModel>) : SuperAdapter<MainModel>(context, list, null)
{
    /**
     * SSID passed to isWifiConnect when a WIFI row is bound. The row reads as connected only when
     * the current network matches this exact name.
     */
    var wifiName = "Xinghe 100"
    /**
     * Wraps the system WifiManager. It is read by checkOpenWifi and is also the source of the
     * manager that wifiAutoConnectManager is built with.
     */
    var mWifiAdmin: WifiAdmin? = null
    var wifiAutoConnectManager: WifiAutoConnectManager? = null
    /**
     * One animation instance shared by every weather row's refresh icon. It is built once in init,
     * so all rows spin with the same settings.
     */
    var rotateAnimation: Animation? = null

    init
    {
        // These two fixed rows are appended after whatever rows the data already holds, so they
        // come after the caller's items.
        data.add(MainModel(0,101,"WIFI"))
        data.add(MainModel(0,102,"天气"))

        // mWifiAdmin must be created before the next line, because that line dereferences
        // mWifiAdmin!!.mWifiManager.
        mWifiAdmin = WifiAdmin(this.context)
        wifiAutoConnectManager = WifiAutoConnectManager(CommomUtil.getIns(),mWifiAdmin!!.mWifiManager,this.context)

        // 0 to 1440 degrees is four full turns. With the 1000 ms duration below, that is four
        // turns per second around the view's centre.
        rotateAnimation = RotateAnimation(0f, +360f*4, Animation.RELATIVE_TO_SELF, //旋转中心X坐标相对自身
                0.5f, Animation.RELATIVE_TO_SELF, //旋转中心Y坐标相对自身
                0.5f) as Animation//围绕旋转的点 0.5为以当前View中心旋转
        // fillAfter keeps the final rotation after the animation ends. Four full turns end at the
        // start angle, so the icon does not look tilted.
        rotateAnimation?.fillAfter = true
        // Matches the 1000 ms postDelayed in the weather refresh click, so the spin ends about
        // when the button is restored.
        rotateAnimation?.duration = 1000

        // Hands 300 and a scale-in effect to the base adapter's load animation, which applies to
        // rows as they appear.
        enableLoadAnimation(300,ScaleInAnimation())
    }

    var isConn = false
    /**
     * 检测wifi是否打开
     */
    fun checkOpenWifi(): Boolean
    {
        val wifiState = mWifiAdmin!!.checkState()
        return when
        {
            wifiState == WifiManager.WIFI_STATE_DISABLING -> false
            wifiState == WifiManager.WIFI_STATE_DISABLED -> false
            wifiState == WifiManager.WIFI_STATE_UNKNOWN -> false
            else -> true
        }
    }

    /**
     * Builds the type mapper that SuperAdapter uses to choose a view type and a layout for each
     * row.
     */
    override fun offerMultiItemViewType(): IMulItemViewType<MainModel>
    {
        val imulItemViewType = object : SimpleMulItemViewType<MainModel>()
        {
            // floorType 2 wins over floorCode. For example, a row with floorType 2 and any
            // floorCode becomes type_banner, while a row with floorType 1 uses its floorCode
            // directly. That floorCode must equal one of the companion constants to get a real
            // layout.
            override fun getItemViewType(position: Int, mainModel: MainModel): Int
            {
                val type: Int
                type = if (mainModel.floorType == 2)
                {
                    type_banner
                }
                else
                {
                    mainModel.floorCode
                }
                return type
            }

            // Maps a view type to its layout resource. Any type not listed here, such as an
            // unknown floorCode from the data, gets default_empty instead of failing.
            override fun getLayoutId(viewType: Int): Int
            {
                return when
                {
                    viewType == type_banner -> R.layout.item_main_banner
                    viewType ==  type_wifi -> R.layout.item_main_wifi//WIFI
                    viewType ==  type_weather -> R.layout.item_main_weather//天气
                    viewType ==  type_point -> R.layout.item_main_point//我的积分
                    viewType ==  type_walk -> R.layout.item_main_walk//我的行走
                    viewType ==  type_achievenment -> R.layout.item_main_achievement//我的成就
                    viewType ==  type_task -> R.layout.item_main_task//我的任务
                    viewType ==  type_ranking -> R.layout.item_main_rank//我的排名
                    viewType ==  type_sign -> R.layout.item_main_sign//我的签到
                    viewType ==  type_park -> R.layout.item_main_park//我的停车
                    viewType ==  type_event -> R.layout.item_main_event//我的活动
                    viewType ==  type_collection -> R.layout.item_main_collection//我的收藏
                    viewType ==  type_coupon -> R.layout.item_main_coupon//我的优惠券
                    else -> R.layout.default_empty
                }
            }
        }
        return imulItemViewType
    }

    /**
     * Fills one row. First it sets the shared title for the type, then it runs the branch for that
     * type. Each branch writes every field it owns in both the data and the no-data case, so a
     * recycled holder does not keep text from an earlier row. All branches except banner hide
     * refresh_ly.
     */
    override fun onBind(helper: SuperViewHolder, viewType: Int, layoutPosition: Int, info: MainModel?)
    {
        // The title falls back to blank for unknown types, which matches the default_empty layout
        // chosen for them.
        helper?.setText(R.id.title,when
        {
            viewType == type_wifi -> "WIFI"
            viewType == type_weather -> "天气"
            viewType == type_point ->"我的积分"
            viewType == type_banner ->"banner"
            viewType == type_walk ->"我的行走"
            viewType == type_achievenment ->"我的成就"
            viewType == type_task ->"我的任务"
            viewType == type_ranking ->"我的排名"
            viewType == type_sign ->"我的签到"
            viewType == type_park ->"我的停车"
            viewType == type_event ->"我的活动"
            viewType == type_collection ->"我的收藏"
            viewType == type_coupon ->"我的优惠券"
            else -> ""
        })
       if (viewType == type_wifi)//WIFI
       {
           helper?.setImageResource(R.id.image, R.mipmap.main_wifi_icon)
           // The connection test runs only when the radio counts as open. A closed radio goes
           // straight to the not-connected text without querying the connection manager.
           if (checkOpenWifi())
           {
               // Compares the current connection against wifiName. Only a match produces the
               // connected description and clears the time field.
               if (wifiAutoConnectManager!!.isWifiConnect(wifiName))
               {
                   helper.setText(R.id.time,"")
                   helper.setText(R.id.text1,"连接星河WIFI")
                   helper.setText(R.id.desc,"您已经连接星河WIFI")
               }
               else
               {
                   helper.setText(R.id.text1,"连接星河WIFI")
                   helper.setText(R.id.desc,"您还未连接星河WIFI")
               }
           }
           else
           {
               helper.setText(R.id.text1,"连接星河WIFI")
               helper.setText(R.id.desc,"您还未连接星河WIFI")
           }
           helper?.setButtonText(R.id.btn, "连接")
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           // The button, not the whole row, opens the Wi-Fi screen. It does so only when
           // checkIsLoginGoLogin returns true.
           helper?.setOnClickListener(R.id.btn, object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, AWifiActivity::class.java))
                   }
               }
           })
       }
       else if (viewType == type_weather)//天气
       {
           // Without weather JSON, the row shows a placeholder in the time field and blanks the
           // weather text. Otherwise initWeather fills the date, the text and the icon.
           if (info!!.jsonObject == null)
           {
               helper.setText(R.id.time,"暂未获取到天气信息")
               helper.setText(R.id.text1,"")
           }
           else
           {
               val jsonObject = info.jsonObject
               initWeather(jsonObject, helper)
           }
           helper?.setButtonText(R.id.btn, "刷新")
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           // The refresh click swaps the button label for the spinning icon, restarts the location
           // service by stopping and then starting it, and restores the button after 1000 ms. Only
           // the indicator is timed here. The row's weather JSON is not changed by this click.
           helper?.setOnClickListener(R.id.btn, object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   // The views are looked up at click time through the holder that was captured
                   // when the row was bound.
                   helper.findViewById<Button>(R.id.btn).text = ""
                   helper.findViewById<ImageView>(R.id.refresh).visibility = View.VISIBLE
                   helper.findViewById<ImageView>(R.id.refresh).startAnimation(rotateAnimation)

                   // Stopping before starting makes the location service begin a fresh request,
                   // even if it was already running.
                   CommomUtil.getIns().app.locationService.stop()
                   CommomUtil.getIns().app.locationService.start()
                   // Handler() binds to the looper of the click thread, which is the main thread.
                   // The restore therefore runs on the UI thread after the delay.
                   Handler().postDelayed(object : Runnable{
                       override fun run()
                       {
                           helper.findViewById<Button>(R.id.btn).text = "刷新"
                           helper.findViewById<ImageView>(R.id.refresh).visibility = View.GONE
                           helper.findViewById<ImageView>(R.id.refresh).clearAnimation()
                       }
                   },1000)
               }
           })
       }
       else if (viewType == type_point)//我的积分
       {
           helper?.setImageResource(R.id.image, R.mipmap.main_point_icon)
           // Without point data, all three text fields are cleared, and the icon stays set.
           if (info!!.mainPointModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.point_text,"")
               helper.setText(R.id.desc,"")
           }
           else
           {
               helper.setText(R.id.time,info.mainPointModel!!.time)
               var text = ""
               // The sign is written out explicitly. For example, cent 5 shows "+5", cent -3 shows
               // "-" plus 3, giving "-3", and cent 0 shows nothing at all.
               if (info.mainPointModel!!.cent>0)
               {
                   text = "+"+info.mainPointModel!!.cent
               }
               else if (info.mainPointModel!!.cent<0)
               {
                   text = "-"+(-info.mainPointModel!!.cent)
               }
               helper.setText(R.id.point_text,text)
               helper.setText(R.id.desc,info.mainPointModel!!.reson)
           }
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           // Here the whole row is clickable rather than a button. After the login check, it opens
           // the points screen.
           helper?.itemView?.setOnClickListener(object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                     context.startActivity(Intent(context, MinePointActivity::class.java))
                   }
               }
           })
       }
       else if (viewType == type_banner)//banner
       {
           // With an empty banner list, nothing is set on the XBanner, so the row keeps whatever
           // the view held before.
           if (info!!.banners.size>0)
           {
               val viewBanner = helper.findViewById<XBanner>(R.id.viewBanner)
               viewBanner.setData(info.banners, null)
               viewBanner.setmAdapter(object : XBanner.XBannerAdapter
               {
                   // Each banner page receives a BannerModel from info.banners. Its image URL is
                   // loaded into the page's ImageView by the shared image loader.
                   override fun loadBanner(banner: XBanner, model: Any?, view: View?, position: Int) {
                       val model = model as BannerModel
                       CommomUtil.getIns().imageLoaderUtil.display(model.image, view as ImageView)
                   }
               })
               viewBanner.setOnItemClickListener(object : XBanner.OnItemClickListener
               {
                   override fun onItemClick(banner: XBanner, position: Int)
                   {
                   }
               })
           }
       }
       else if (viewType == type_walk)//我的行走
       {
           // Both the icon and the background are fixed resources. Only the three texts change
           // with the data.
           helper?.setImageResource(R.id.image, R.mipmap.main_walk_icon)
           helper?.setImageResource(R.id.image_bg, R.mipmap.main_walk_img)
           // Without walk data, the row shows a no-data message in point_text rather than leaving
           // the row blank.
           if (info!!.mainWalkModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.point_text,"暂无行走数据")
               helper.setText(R.id.desc,"")
           }
           else
           {
               helper.setText(R.id.time,info.mainWalkModel!!.time)
               helper.setText(R.id.point_text,info.mainWalkModel!!.meter)
               helper.setText(R.id.desc,info.mainWalkModel!!.text)
           }
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           helper?.itemView?.setOnClickListener(object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, MyFootActivity::class.java))
                   }
               }
           })
       }
       else if (viewType == type_achievenment)//我的成就
       {
           helper?.setImageResource(R.id.image, R.mipmap.main_achi_icon)
           // Resource 0 is passed in place of a background image, so a recycled row does not keep
           // an earlier achievement picture.
           if (info!!.mainAchiModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.text1,"")
               helper.setText(R.id.desc,"")
               helper.setImageResource(R.id.image_bg,0)
           }
           else
           {
               helper.setText(R.id.time,info.mainAchiModel!!.time)
               helper.setText(R.id.text1,info.mainAchiModel!!.achievementName)
               helper.setText(R.id.desc,info.mainAchiModel!!.achievementDesc)
               // With data, the background comes from the achievement's image URL instead of a
               // packaged resource.
               helper.setImageByUrl(R.id.image_bg,info.mainAchiModel!!.achievementImage)
           }
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           helper?.itemView?.setOnClickListener(object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, AchievementActivity::class.java))
                   }
               }
           })
       }
       else if (viewType == type_task)//我的任务
       {
           // The button label is set in both branches, so it reads the same with or without task
           // data.
           helper?.setImageResource(R.id.image, R.mipmap.main_task_icon)
           if (info!!.mainTaskModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.text1,"")
               helper.setText(R.id.desc,"")
               helper.setImageResource(R.id.image_bg,0)
               helper.setButtonText(R.id.btn, "去完成")
           }
           else
           {
               helper.setText(R.id.time,info.mainTaskModel!!.time)
               helper.setText(R.id.text1,info.mainTaskModel!!.missionName)
               helper.setText(R.id.desc,info.mainTaskModel!!.missionDesc)
               helper.setImageByUrl(R.id.image_bg,info.mainTaskModel!!.missionImage)
               helper?.setButtonText(R.id.btn, "去完成")
           }
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           // Both the button and the whole row open TaskActivity, each after the login check.
           helper?.setOnClickListener(R.id.btn, object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, TaskActivity::class.java))
                   }
               }
           })
           helper?.itemView?.setOnClickListener(object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, TaskActivity::class.java))
                   }
               }
           })
       }
       else if (viewType == type_ranking)//我的排名
       {
           helper?.setImageResource(R.id.image, R.mipmap.main_rank_icon)
           // Without rank data, the row shows the default head image and a rank of "0".
           if (info!!.mainRankModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.text1,"")
               helper.setText(R.id.desc,"")
               helper.setText(R.id.text2,"0")
               helper.setImageResource(R.id.image_head,R.mipmap.head_default)
           }
           else
           {
               helper.setText(R.id.time,info.mainRankModel!!.time)
               // head_default is also passed here, so the default head is still available when the
               // user head URL gives no image.
               helper.setImageByUrl(R.id.image_head,info.mainRankModel!!.userHead,R.mipmap.head_default)
               helper.setText(R.id.text1,info.mainRankModel!!.userName)
               helper.setText(R.id.desc,"败家指数"+info.mainRankModel!!.exponent)
               // The empty-string prefix turns the value from getRank() into text for setText.
               helper.setText(R.id.text2,""+info.mainRankModel!!.getRank())
           }
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           helper?.itemView?.setOnClickListener(object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, MineRankingActivity2::class.java))
                   }
               }
           })
       }
       else if (viewType == type_sign)//我的签到
       {
           helper?.setImageResource(R.id.image, R.mipmap.main_sign_icon)

           // Without sign data, the button keeps whatever colour and background it already had.
           // Only its label is reset.
           if (info!!.mainSignModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.text1,"")
               helper.setText(R.id.desc,"累计签到")
               helper.setButtonText(R.id.btn, "去签到")
           }
           else
           {
               helper.setText(R.id.time,info.mainSignModel!!.time)
               helper.setText(R.id.text1,""+info.mainSignModel!!.contCount)
               helper.setText(R.id.desc,"累计签到")
               val button = helper.findViewById<Button>(R.id.btn)
               // Both states set the text colour, the background and the label. This way a
               // recycled button never mixes the signed and unsigned styles.
               if (info.mainSignModel!!.isSignin)
               {
                   button.setTextColor(ContextCompat.getColor(context, R.color.text_default15))
                   button.setBackgroundResource(R.drawable.btn_short_bg2)
                   helper?.setButtonText(R.id.btn, "今日已签")
               }
               else
               {
                   button.setBackgroundResource(R.drawable.btn_short_bg1)
                   button.setTextColor(ContextCompat.getColor(context, R.color.white))
                   helper?.setButtonText(R.id.btn, "去签到")
               }
           }
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           // Precondition: the adapter's context must be an Activity. The cast on the next lines
           // would throw otherwise. The custom open and close transition is applied right after
           // the activity starts.
           helper?.setOnClickListener(R.id.btn, object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, NewSignActivity::class.java))
                       (context as Activity).overridePendingTransition(R.anim.activity_open, R.anim.activity_close)
                   }
               }
           })
       }
       else if (viewType == type_park)//我的停车
       {
           helper?.setImageResource(R.id.image, R.mipmap.main_park_icon)

           if (info!!.mainParkModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.text1,"")
               helper.setText(R.id.desc,"")
               helper.setText(R.id.desc2,"")
               // The button text spans two lines. The label sits on top, and the free count
               // follows the "\n", here 0.
               helper.setButtonText(R.id.btn, "剩余车位\n0")
           }
           else
           {
               helper.setText(R.id.time,info.mainParkModel!!.time)
               helper.setText(R.id.text1,info.mainParkModel!!.carNumber)
               helper.setText(R.id.desc,info.mainParkModel!!.loc)
               helper.setText(R.id.desc2,info.mainParkModel!!.fee)
               // For example, a freeNumber of 12 makes the button read the label, then a line
               // break, then 12.
               helper?.setButtonText(R.id.btn, "剩余车位\n"+info.mainParkModel!!.freeNumber)
           }
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           helper?.itemView?.setOnClickListener(object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, ParkServiceActvity::class.java))
                   }
               }
           })
       }
       else if (viewType == type_event)//我的活动
       {
           helper?.setImageResource(R.id.image, R.mipmap.main_event_icon)

           // Without event data, only the time and the description are cleared. text1 is written
           // only in the data branch.
           if (info!!.mainEventModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.desc,"")
           }
           else
           {
               helper.setText(R.id.desc,info.mainEventModel!!.activityName)
               // A non-empty description is wrapped in literal double quotes. For example, Run
               // becomes "Run". An empty description leaves text1 blank.
               if (CcStringUtil.checkNotEmpty(info.mainEventModel!!.activityDesc))
               {
                   helper.setText(R.id.text1,"\""+info.mainEventModel!!.activityDesc+"\"")
               }
               else
               {
                   helper.setText(R.id.text1,"")
               }

               // The time field is cleared even when event data is present.
               helper.setText(R.id.time,"")
           }
           helper?.setButtonText(R.id.btn, "去看看")
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           helper?.setOnClickListener(R.id.btn, object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, MineEventActivity::class.java))
                   }
               }
           })
           helper?.itemView?.setOnClickListener(object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, MineEventActivity::class.java))
                   }
               }
           })
       }
       else if (viewType == type_collection)//我的收藏
       {
           helper?.setImageResource(R.id.image, R.mipmap.main_collection_icon)

           if (info!!.mainColectModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.text1,"")
               helper.setText(R.id.desc,"")
           }
           else
           {
               helper.setText(R.id.time,info.mainColectModel!!.time)
               helper.setText(R.id.text1,info.mainColectModel!!.collectName)
               helper.setText(R.id.desc,info.mainColectModel!!.collectDesc)
           }
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           helper?.itemView?.setOnClickListener(object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, MineCollocetionActivity::class.java))
                   }
               }
           })
       }
       else if (viewType == type_coupon)//我的优惠券
       {
           helper?.setImageResource(R.id.image, R.mipmap.main_coupon_icon)

           // The coupon row shows the coupon name, and its desc field holds the useEnd value.
           if (info!!.mainCouponModel == null)
           {
               helper.setText(R.id.time,"")
               helper.setText(R.id.text1,"")
               helper.setText(R.id.desc,"")
           }
           else
           {
               helper.setText(R.id.time,info.mainCouponModel!!.time)
               helper.setText(R.id.text1,info.mainCouponModel!!.couponName)
               helper.setText(R.id.desc,info.mainCouponModel!!.useEnd)
           }
           helper?.setViewVisible(R.id.refresh_ly,View.GONE)
           // Clicking a coupon row opens PointListMainActivity after the login check.
           helper?.itemView?.setOnClickListener(object : View.OnClickListener
           {
               override fun onClick(it: View)
               {
                   if (CommomUtil.getIns().checkIsLoginGoLogin())
                   {
                       context.startActivity(Intent(context, PointListMainActivity::class.java))
                   }
               }
           })
       }
    }

    /**
     * Reads the date and weather strings from the JSON with optString, writes them to the time and
     * text fields, clears text2, and picks the weather icon by exact string match. It must be
     * called with the holder of a weather row, since it writes to weather_image.
     */
    fun initWeather(jsonObject: JSONObject,helper: SuperViewHolder)
    {
        // optString does not throw on a missing key, so a partial JSON object still binds without
        // an exception.
        val dateDay = jsonObject.optString("date")//日期
        val weather =  jsonObject.optString("weather")//天气

        helper.setText(R.id.time,dateDay)
        helper.setText(R.id.text1,weather)
        helper.setText(R.id.text2,"")
        // Matching uses whole-string equality, so a value with extra words or spaces is not
        // matched. Some values share an icon. Both "雷阵雨" and "雷阵雨转多云" use weather_leizhenyu, and
        // each || case maps two values to one icon.
        helper.setImageResource(R.id.weather_image,when
        {
            weather == "晴" ->{R.mipmap.weather_qing}
            weather == "多云" ->{R.mipmap.weather_duoyun}
            weather == "阴" ->{R.mipmap.weather_yin}
            weather == "阵雨" ->{R.mipmap.weather_zhenyu}
            weather == "小雨" ->{R.mipmap.weather_xiaoyu}
            weather == "中雨" ->{R.mipmap.weather_zhongyu}
            weather == "小到中雨" ->{R.mipmap.weather_xiaodaozhongyu}
            weather == "中到大雨" ->{R.mipmap.weather_zhongdaodayu}
            weather == "大雨" ->{R.mipmap.weather_dayu}
            weather == "暴雨" || weather == "大到暴雨" ->{R.mipmap.weather_baoyu}
            weather == "暴雨到大暴雨" ->{R.mipmap.weather_baoyudaodabaoyu}
            weather == "大暴雨" ->{R.mipmap.weather_dabaoyu}
            weather == "大暴雨到特大暴雨" ->{R.mipmap.weather_dabaoyudaoteda}
            weather == "特大暴雨" ->{R.mipmap.weather_tedabaoyu}
            weather == "冻雨" ->{R.mipmap.weather_dongyu}
            weather == "雷阵雨" ->{R.mipmap.weather_leizhenyu}
            weather == "雷阵雨转多云" ->{R.mipmap.weather_leizhenyu}
            weather == "雷阵雨伴有冰雹" ->{R.mipmap.weather_leizhenyubingbao}
            weather == "雨夹雪" ->{R.mipmap.weather_yujiaxue}
            weather == "阵雪" ->{R.mipmap.weather_zhenxue}
            weather == "小雪" ->{R.mipmap.weather_xiaoxue}
            weather == "小到中雪" ->{R.mipmap.weather_xiaodaozhongxue}
            weather == "中雪" ->{R.mipmap.weather_zhongxue}
            weather == "中到大雪" ->{R.mipmap.weather_zhongdaodaxue}
            weather == "大雪" ->{R.mipmap.weather_daxue}
            weather == "暴雪" || weather == "大到暴雪" ->{R.mipmap.weather_dadaobaoxue}
            weather == "雾" ->{R.mipmap.weather_wu}
            weather == "霾" ->{R.mipmap.weather_mai}
            weather == "扬沙" ->{R.mipmap.weather_yangsha}
            weather == "浮尘" ->{R.mipmap.weather_fuchen}
            weather == "沙尘暴" || weather == "强沙尘暴" ->{R.mipmap.weather_qiangshachenbao}
            else ->{R.mipmap.weather_qing}
        })
    }

    /**
     * View-type ids copied from the MainType enum. getItemViewType returns values that are
     * compared against these, and both getLayoutId and onBind branch on them. A new row type
     * therefore needs a constant here, a layout case and an onBind branch.
     */
    companion object
    {
        val type_wifi: Int = MainType.type_wifi.type// wifi
        val type_weather: Int = MainType.type_weather.type// 天气
        val type_point: Int = MainType.type_point.type//我的积分
        val type_banner: Int= MainType.type_banner.type// banner
        val type_walk: Int = MainType.type_walk.type// 步行
        val type_achievenment: Int = MainType.type_achievenment.type// 成就
        val type_task: Int = MainType.type_task.type// 任务
        val type_ranking: Int = MainType.type_ranking.type// 排名
        val type_sign: Int = MainType.type_sign.type// 签到
        val type_park: Int = MainType.type_park.type// 停车
        val type_event: Int = MainType.type_event.type// 活动
        val type_collection: Int = MainType.type_collection.type// 收藏
        val type_coupon: Int = MainType.type_coupon.type// 优惠劵

    }
}
