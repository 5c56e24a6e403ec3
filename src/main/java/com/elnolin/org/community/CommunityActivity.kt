/*
 * Builds a community home screen from three independent list requests started in getData: a banner
 * carousel, the latest notice line and a grid of service types. Each request posts with HttpUtils
 * and handles its outcome in an HttpHandler subclass that writes straight into views found by id.
 * Results are kept in listBaner and listService, which start as empty lists and are replaced only
 * when data arrives. Six views share this activity as their click listener, and onClick sends each
 * one to a different screen. The nested ServiceAdpter turns each service type into a tappable
 * image cell.
 */
package com.elnolin.org.community

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.StatusBarCompat
import com.elnolin.org.base.circle.view.gridview.BaseGridView
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder
import com.elnolin.org.community.event.CommunityEventActivity
import com.elnolin.org.community.feedback.FeedBackActivity
import com.elnolin.org.community.model.NoticeModel
import com.elnolin.org.community.model.ServiceTypeModel
import com.elnolin.org.community.notice.CommunityNoticeActivity
import com.elnolin.org.community.phone.CommunityPhoneActivity
import com.elnolin.org.community.residence.ResidenceListActivity
import com.elnolin.org.community.service.ServiceListActivity
import com.elnolin.org.main.model.BannerModel
import com.stx.xhb.xbanner.XBanner

import java.util.ArrayList

class CommunityActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays an empty list when the banner request fails or returns nothing, because those handlers
     * are empty.
     */
    var listBaner: List<BannerModel> = ArrayList()
    var listService: List<ServiceTypeModel> = ArrayList()
    var community_service_viewBanner1: XBanner? = null

    override fun setRootView() {
        setContentView(R.layout.activity_community)
    }

    override fun initView() {
        initTitleView(0, null)
        titleLayout.setDefault("社区")
        // Colours the status bar with the same colour resource as the title bar.
        StatusBarCompat.compatByColorId(this, R.color.title_bg)
        // Each registered view shares this one listener, so onClick must tell them apart by
        // identity.
        findViewById<View>(R.id.notice_lin).setOnClickListener(this)
        findViewById<View>(R.id.community_money).setOnClickListener(this)
        findViewById<View>(R.id.community_event).setOnClickListener(this)
        findViewById<View>(R.id.community_phone).setOnClickListener(this)
        findViewById<View>(R.id.community_reback).setOnClickListener(this)
        findViewById<View>(R.id.more).setOnClickListener(this)

    }

    override fun initDefaultData(data: Intent) {

    }

    override fun getData() {
        // Assigned before the request is sent, so the non-null assertions in the response handler
        // hold.
        community_service_viewBanner1 = findViewById<View>(R.id.community_service_viewBanner1) as XBanner
        // Asks for banners of type 200. On success the list becomes the carousel data, and each
        // page loads its model's image URL.
        HttpUtils().setUrl("http://api.community.example/api/banner/getBannerByType")
                .setParams("type", 200)
                .setMode(HttpUtils.Mode.List)
                .setClass(BannerModel::class.java)
                .post(object : HttpHandler() {
                    override fun hasError() {}
                    override fun hasNoData() {}
                    override fun dealMessage(msg: Message) {
                        // The request was configured with BannerModel, so the returned list is
                        // cast to that element type.
                        listBaner = getList(msg) as List<BannerModel>
                        community_service_viewBanner1!!.setData(listBaner, null)
                        community_service_viewBanner1!!.setmAdapter(object : XBanner.XBannerAdapter {
                            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                                val model = model as BannerModel
                                // Each banner page view is cast to ImageView, so the carousel's
                                // page views must be image views.
                                commomUtil.imageLoaderUtil.display(model.image, view as ImageView)
                            }
                        })
                        community_service_viewBanner1!!.setOnItemClickListener(object : XBanner.OnItemClickListener {
                            override fun onItemClick(banner: XBanner?, position: Int) {
                            }
                        })
                    }
                })
        // Page 1 with size 1 asks for at most one notice. Both the error and empty outcomes show
        // the same placeholder text.
        HttpUtils()
                .setUrl("http://api.community.example/api/notice/getNotice")
                .setParams("page", 1, "size", 1)
                .setMode(HttpUtils.Mode.List)
                .setClass(NoticeModel::class.java)
                .post(object : HttpHandler() {
                    override fun hasError() {
                        findViewById<TextView>(R.id.notice).text = "暂无社区公告"
                    }

                    override fun hasNoData() {
                        findViewById<TextView>(R.id.notice).text = "暂无社区公告"
                    }

                    override fun dealMessage(msg: Message) {
                        val listNotice = getList(msg)
                        // An empty list leaves the label's current text as it is. Only hasNoData
                        // writes the placeholder.
                        if (listNotice.isNotEmpty()) {
                            findViewById<TextView>(R.id.notice).text = (listNotice[0] as NoticeModel).content
                        }
                    }

                })
        // Fetches every service type with no parameters and uses them as the grid's items.
        HttpUtils().setUrl("http://api.community.example/api/service/getAllType")
                .setMode(HttpUtils.Mode.List)
                .setClass(ServiceTypeModel::class.java)
                .post(object : HttpHandler() {
                    override fun hasError() {}
                    override fun hasNoData() {}
                    override fun dealMessage(msg: Message) {
                        listService = getList(msg) as List<ServiceTypeModel>
                        (findViewById<View>(R.id.gridView) as BaseGridView)
                                .adapter = ServiceAdpter(baseContext, listService)
                    }

                    // Runs the base handling first, then scrolls the outer ScrollView back to the
                    // top after the grid may have changed the content height.
                    override fun finalMessage(msg: Message) {
                        super.finalMessage(msg)
                        (findViewById<View>(R.id.srollView) as ScrollView).smoothScrollTo(0, 0)
                    }
                })
    }

    /**
     * Compares by reference against a fresh lookup of each registered id, so each branch serves
     * one registered view. Any other view that reaches here gets the toast.
     */
    override fun onClick(v: View) {
        if (v === findViewById<View>(R.id.community_money)) {
            startActivity(Intent(baseContext, ResidenceListActivity::class.java))
        } else if (v === findViewById<View>(R.id.community_event)) {
            startActivity(Intent(baseContext, CommunityEventActivity::class.java))
        } else if (v === findViewById<View>(R.id.community_phone)) {
            startActivity(Intent(baseContext, CommunityPhoneActivity::class.java))
        } else if (v === findViewById<View>(R.id.community_reback)) {
            startActivity(Intent(baseContext, FeedBackActivity::class.java))
        } else if (v === findViewById<View>(R.id.notice_lin)) {
            startActivity(Intent(baseContext, CommunityNoticeActivity::class.java))
        } else if (v === findViewById<View>(R.id.more)) {
            startActivity(Intent(baseContext, ServiceListActivity::class.java))
        } else {
            showToast("功能正在建设中")
        }


    }

    /**
     * Shows each service type as a square image half the screen width wide, with its name drawn on
     * top. For example, on a 1080 px wide screen each cell is 540 by 540.
     */
    class ServiceAdpter(context: Context, items: List<ServiceTypeModel>) : SuperAdapter<ServiceTypeModel>(context, items, R.layout.item_image_defaut) {
        override fun onBind(holder: SuperViewHolder?, viewType: Int, layoutPosition: Int, item: ServiceTypeModel?) {
            val photo = holder!!.findViewById<View>(R.id.imageView) as ImageView
            // The colour #80000000 is black at about half opacity, which darkens the photo so the
            // name text stays readable.
            photo.setColorFilter(Color.parseColor("#80000000"))
            var mPara: ViewGroup.LayoutParams? = photo.layoutParams!!
            mPara!!.width = CommomUtil.getIns().screenWidth / 2
            mPara!!.height = CommomUtil.getIns().screenWidth / 2
            photo.layoutParams = mPara
            CommomUtil.getIns().imageLoaderUtil.display(item!!.url, photo)
            holder.setViewVisible(R.id.text, View.VISIBLE)
            holder.setText(R.id.text, item!!.name)
            // Opens the service list with the "type" id and "typeName" extras, so it shows only
            // this type. The "more" button opens the same screen without extras.
            photo.setOnClickListener { context.startActivity(Intent(context, ServiceListActivity::class.java).putExtra("type", item!!.id).putExtra("typeName", item!!.name)) }
        }
    }
}
