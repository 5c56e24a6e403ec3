/*
 * Builds the home screen from a chain of presenter callbacks and two direct HTTP calls.
 * firstInitViews sets up pull-to-refresh and then initView, which creates the five presenters with
 * this fragment as their view callback and starts getData. The results arrive in a fixed relay:
 * banner result requests events, event result requests coupons, coupon result requests shops, and
 * shop result fetches the wifi list, each step running whether or not the previous one succeeded.
 * A pull-to-refresh restarts the same relay, and logged-in users also get a one-time coupon dialog
 * request. The fetched wifi list is kept in _list for the wifi button.
 */
package com.elnolin.org.main.fragment

import android.content.Intent
import android.os.Message
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.circle.view.edittext.ClearEditText
import com.elnolin.org.base.circle.view.imageview.CcRoundAngleImageView
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.base.fragment.BaseFragment
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.base.model.UserInfo
import com.elnolin.org.base.refresh.view.CcClassicsFooter
import com.elnolin.org.base.refresh.view.CcClassicsHeader
import com.elnolin.org.event.EventActivity
import com.elnolin.org.login.MainNewLoginActivity
import com.elnolin.org.main.dialog.HomeCouponDialog
import com.elnolin.org.main.fragment.model.TopCoupon
import com.elnolin.org.main.myxbanner.RoundXbanner
import com.elnolin.org.main.myxbanner.Xbanner
import com.elnolin.org.scan.StopCarMyCaptureActivity
import com.elnolin.org.shop.ShopDetailActivity
import com.elnolin.org.shop.ShopMainActivity
import com.elnolin.org.shop.ShopSearchActivity2
import com.elnolin.org.sign.NewSignActivity
import com.elnolin.org.web.CcWebActivity
import com.elnolin.org.wifi.PopcWifiActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.io.Serializable
import java.util.ArrayList

import org.jetbrains.anko.startActivity

import qqkj.qqkj_data_library.base._qqkj_log
import qqkj.qqkj_data_library.base.user._get_user_id_popc
import qqkj.qqkj_data_library.base.user._get_user_phone_popc
import qqkj.qqkj_data_library.base.user.get_user_id_popc
import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo
import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo
import qqkj.qqkj_data_library.data.popc.view.banner.ViewPopcBannerInterface
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface
import qqkj.qqkj_data_library.data.popc.view.event.ViewPopcEventInterface
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopListInterface
import qqkj.qqkj_data_library.data.popc.view.user.info.ViewPopcUserInfoInterface
import qqkj.qqkj_data_library.data.presenter.banner.PresenterBannerInterface
import qqkj.qqkj_data_library.data.presenter.banner.PresenterPopcBannerImpl
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponInterface
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl
import qqkj.qqkj_data_library.data.presenter.event.PresenterEventInterface
import qqkj.qqkj_data_library.data.presenter.event.PresenterPopcEventImpl
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterPopcShopListImpl
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterShopListInterface
import qqkj.qqkj_data_library.data.presenter.user.info.PresenterPopcUserInfoImpl
import qqkj.qqkj_data_library.data.presenter.user.info.PresenterUserInfoInterface
import qqkj.qqkj_library.imageload.ImageUtil

class HomeFragment : BaseFragment(R.layout.activity_home_refresh2), View.OnClickListener, ViewPopcBannerInterface, ViewPopcShopListInterface, ViewPopcCouponInterface, ViewPopcEventInterface, ViewPopcUserInfoInterface {


    /**
     * Has no body, so nothing is released when this hook runs.
     */
    override fun DetoryViewAndThing() {

    }

    override fun onUserInvisible() {

    }

    override fun onUserVisible() {

    }

    override fun onFirstUserVisible() {

    }


    //****************data******************
    //==list

    internal lateinit var userInfo: UserInfo

    /**
     * Holds the wifi entries from getWifiData despite its element type; each wifi response
     * replaces the whole list, and it stays empty until the first one arrives.
     */
    internal var _list = ArrayList<TopCoupon>()


    /**
     * Replaced by a new dialog each time a coupon response arrives; the previous instance is not
     * dismissed here.
     */
    internal var _homeCouponDialog: HomeCouponDialog? = null

    //********************presenter*******************

    private var _presenter_banner: PresenterBannerInterface? = null
    /**
     * All presenters stay null until initView runs, so the safe calls in getData and the callbacks
     * do nothing before then.
     */
    private var _presenter_coupon: PresenterCouponInterface? = null
    private var _presenter_event: PresenterEventInterface? = null
    private var _presenter_shop: PresenterShopListInterface? = null
    private var _presenter_user: PresenterUserInfoInterface? = null
    private var mToolbar: Toolbar? = null


    /**
     * Runs once for the view: status bar styling, the refresh layout, and the views and requests,
     * in that order.
     */
    override fun firstInitViews(view: View?) {
        StatusBarUtil.darkMode(activity!!)
        StatusBarUtil.setPaddingSmart(activity, getView().findViewById(R.id.tool_bar) as Toolbar)

        initRefreshHeadAndFooter()
        initView()
        // The registration coupon is requested only here, so a pull-to-refresh never shows the
        // dialog again; users without a stored id skip it entirely.
        if (CcStringUtil.checkNotEmpty(get_user_id_popc())) {
            getCouponData()
        }
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Identifies the clicked view by comparing it with each registered view looked up by id,
     * checked in order until one matches.
     */
    override fun onClick(v: View?) {
        if (v == view.findViewById<ImageView>(R.id.main_button_sign)) {
            // Signing in is login-gated: with an empty user id the login screen opens instead.
            if (CcStringUtil.checkNotEmpty(get_user_id_popc())) {
                baseContext.startActivity<NewSignActivity>("a" to "b")
            } else {
                baseContext.startActivity<MainNewLoginActivity>()
            }

        } else if (v == view.findViewById<ImageView>(R.id.main_button_shop)) {
            startActivity(Intent(baseContext, ShopMainActivity::class.java))
        } else if (v == view.findViewById<ImageView>(R.id.main_button_act)) {
            startActivity(Intent(baseContext, EventActivity::class.java))
        } else if (v == view.findViewById<ClearEditText>(R.id.search_edit)) {
            startActivity(Intent(baseContext, ShopSearchActivity2::class.java))
        } else if (v == view.findViewById<ImageView>(R.id.main_button_point)) {
            startActivity(Intent(baseContext, StopCarMyCaptureActivity::class.java))
        } else if (v == view.findViewById<ImageView>(R.id.main_wifi)) {
            // Passes the first wifi entry under "Home_Wifi"; while no wifi response has filled
            // _list, the click does nothing.
            if (_list.isNotEmpty()) startActivity(Intent(baseContext, PopcWifiActivity::class.java).putExtra("Home_Wifi", _list!![0].wifi))
        } else if (v == view.findViewById<ImageView>(R.id.home_frament_button_more) || v == view.findViewById<LinearLayout>(R.id.home_shop_layout1) || v == view.findViewById<LinearLayout>(R.id.home_shop_layout2)) {
            if (CcStringUtil.checkNotEmpty(get_user_id_popc())) {
                baseContext.sendBroadcast(Intent("goPointMain"))
            } else {
                baseContext.startActivity<MainNewLoginActivity>()
            }
        }
    }

    /**
     * Each refresh-layout call looks the layout up again by id; all of them act on the same view.
     */
    fun initRefreshHeadAndFooter() {
        val header = CcClassicsHeader(baseContext).setSpinnerStyle(SpinnerStyle.Scale)
        val footer = CcClassicsFooter(baseContext).setSpinnerStyle(SpinnerStyle.Scale)
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(header)
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(footer)

        //设置中心调色板颜色
        CommomUtil.getIns().setRefreshColor(baseContext, view.findViewById<SmartRefreshLayout>(R.id.refreshLayout))

        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)//是否启用下拉刷新功能
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)//是否启用上拉加载

        // The listener is registered through setListViewStart, which also re-applies the enable
        // flags set just above.
        setListViewStart(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Both spinners are told to close after 300 ms regardless of whether the new data
                // has arrived, so the indicator does not track the request chain.
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(300)
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(300)
                // Restarts the whole relay from the banner request, not just one section.
                getData()
            }
        })
    }

    /**
     * With a null listener nothing changes, including the enable flags.
     */
    fun setListViewStart(onRefreshListener: OnRefreshListener?) {
        if (onRefreshListener != null) {
            view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)//是否启用下拉刷新功能
            view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)//是否启用上拉加载
            view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(onRefreshListener)
        }
    }

    /**
     * Presenters must exist before getData, because getData only reaches them through safe calls.
     */
    fun initView() {
        _presenter_banner = PresenterPopcBannerImpl(this)
        _presenter_coupon = PresenterPopcCouponImpl(this)
        _presenter_event = PresenterPopcEventImpl(this)
        _presenter_shop = PresenterPopcShopListImpl(this)
        _presenter_user = PresenterPopcUserInfoImpl(this)

        // Starts both independent requests; only the banner one continues into the relay, since
        // the user info callback is empty.
        getData()

        view.findViewById<ImageView>(R.id.main_wifi).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.main_button_sign).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.main_button_shop).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.main_button_act).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.main_button_point).setOnClickListener(this)
        view.findViewById<ClearEditText>(R.id.search_edit).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.home_shop_layout1).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.home_shop_layout2).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.home_frament_button_more).setOnClickListener(this)

        (1..9).forEach {
            _qqkj_log("____" + it)
        }

    }


    /**
     * Only the first link of the relay is triggered here; events, coupons, shops and wifi follow
     * from the callbacks.
     */
    fun getData() {
        _presenter_banner?._get_main_banner_list()
        _presenter_user?._get_user_info()
    }

    override fun onDestroy() {

        super.onDestroy()
    }


    //banner返回结果
    override fun _get_banner_list(_result: Boolean, _list: ArrayList<BannerInfo>, _type: Int, _error: String, _page: Int) {
        if (_result) {
            // Inside these callbacks the parameter _list shadows the wifi field, so every _list
            // here is the incoming banner list.
            view.findViewById<Xbanner>(R.id.home_frament_viewBanner1).setData(_list, null)
            view.findViewById<Xbanner>(R.id.home_frament_viewBanner1).setmAdapter(object : Xbanner.XBannerAdapter {
                // The view parameter shadows the fragment's view and is the page view, which is
                // cast to ImageView.
                override fun loadBanner(banner: Xbanner?, model: Any?, view: View?, position: Int) {
                    val models = model as BannerInfo
                    commomUtil.imageLoaderUtil.display(models?.image, view as ImageView)

                }
            })

            // Looks up the tapped banner in the list captured from this response, so a later
            // refresh installs a new listener with the new list.
            view.findViewById<Xbanner>(R.id.home_frament_viewBanner1).setOnItemClickListener { banner, positon -> commomUtil.goByBanner(activity, _list.get(positon)) }
        }

        // Called outside the success check, so a failed banner load still moves on to events.
        _presenter_event?._get_main_event_list()
    }

    //优惠券返回结果
    override fun _get_coupon_list(_result: Boolean, _list: ArrayList<CouponInfo>, _type: Int, _error: String, _page: Int) {
        if (_result) {
            // Exactly two coupons fill both slots and exactly one fills only the first; with zero
            // or three or more, neither slot is updated and earlier content stays.
            if (_list.size == 2) {
                ImageUtil.getIns()._load_http_image_none(_list[0].couponImage, view.findViewById<CcRoundAngleImageView>(R.id.main_change_image1))
                view.findViewById<TextView>(R.id.main_change_name1).text = _list[0].couponName
                // The label reads "remaining quantity" followed by remainTotal; prefixing "" turns
                // points into text.
                view.findViewById<TextView>(R.id.main_change_lost1).text = "剩余数量 " + _list[0].remainTotal
                view.findViewById<TextView>(R.id.main_change_point1).text = "" + _list[0].points


                ImageUtil.getIns()._load_http_image_none(_list[1].couponImage, view.findViewById<CcRoundAngleImageView>(R.id.main_change_image2))
                view.findViewById<TextView>(R.id.main_change_name2).text = _list[1].couponName
                view.findViewById<TextView>(R.id.main_change_lost2).text = "剩余数量 " + _list[1].remainTotal
                view.findViewById<TextView>(R.id.main_change_point2).text = "" + _list[1].points
            }

            if (_list.size == 1) {
                ImageUtil.getIns()._load_http_image_none(_list[0].couponImage, view.findViewById<CcRoundAngleImageView>(R.id.main_change_image1))
                view.findViewById<TextView>(R.id.main_change_name1).text = _list[0].couponName
                view.findViewById<TextView>(R.id.main_change_lost1).text = "剩余数量 " + _list[0].remainTotal
                view.findViewById<TextView>(R.id.main_change_point1).text = "" + _list[0].points
            }
        }
        // Runs even when the coupon load failed, continuing the relay to shops.
        _presenter_shop?._get_main_shop_list()
    }

    //商家返回结果
    override fun _get_shop_list(_result: Boolean, _list: ArrayList<ShopInfo>, _type: Int, _error: String, _page: Int) {
        if (_result) {
            view.findViewById<RoundXbanner>(R.id.home_frament_viewBanner3).setData(_list, null)
            view.findViewById<RoundXbanner>(R.id.home_frament_viewBanner3).setmAdapter(object : RoundXbanner.XBannerAdapter {
                // Here view is each page's view, so the image and name are looked up inside that
                // item, not in the fragment.
                override fun loadBanner(banner: RoundXbanner?, model: Any?, view: View, page: Int) {
                    var models = model as ShopInfo
                    commomUtil.imageLoaderUtil.display(models?.banner, view.findViewById<ImageView>(R.id.item_home_image))
                    view.findViewById<TextView>(R.id.item_home_name).text = models.storeName

                }
            })
            view.findViewById<RoundXbanner>(R.id.home_frament_viewBanner3).setOnItemClickListener { banner, positon ->
                var intent: Intent = Intent(this@HomeFragment.context, ShopDetailActivity::class.java);
                intent.putExtra("shopInfo", _list.get(positon) as Serializable)
                this@HomeFragment.context.startActivity(intent)
            }
        }
        // The wifi fetch runs after every shop result, successful or not, and is the last link of
        // the relay.
        getWifiData()

    }


    //活动返回结果
    override fun _get_event_list(_result: Boolean, _list: ArrayList<EventInfo>, _type: Int, _error: String, _page: Int) {
        if (_result) {
            // The event banner reuses the same item layout as the shop banner, adding the start
            // time field.
            view.findViewById<RoundXbanner>(R.id.home_frament_viewBanner2).setData(_list, null)
            view.findViewById<RoundXbanner>(R.id.home_frament_viewBanner2).setmAdapter(object : RoundXbanner.XBannerAdapter {
                override fun loadBanner(banner: RoundXbanner?, model: Any?, view: View, page: Int) {
                    val models = model as EventInfo
                    commomUtil.imageLoaderUtil.display(models?.imgUrl, view.findViewById<ImageView>(R.id.item_home_image))
                    view.findViewById<TextView>(R.id.item_home_time).visibility
                    view.findViewById<TextView>(R.id.item_home_time).text = models.startTime

                    view.findViewById<TextView>(R.id.item_home_name).text = models.proName

                }
            })
            view.findViewById<RoundXbanner>(R.id.home_frament_viewBanner2).setOnItemClickListener { banner, positon ->
                var str = _list[positon].linkUrl;
                str += "?userid=" + _get_user_id_popc(context)!! + "&phone=" + _get_user_phone_popc(
                    context
                )!! +
                        "&activeId=" + _list[positon].proId;

                // The web screen gets the event name as its title and the composed address as its
                // url.
                val intent: Intent = Intent(
                    this@HomeFragment.context,
                    CcWebActivity::class.java
                );
                intent.putExtra("title", _list[positon].proName);
                intent.putExtra("url", str);
                this@HomeFragment.context.startActivity(intent);

            }
        }

        // Continues the relay to coupons whether or not events loaded.
        _presenter_coupon?._get_main_coupon_list()
    }

    /**
     * The user info result is ignored, so the request started in getData updates nothing on
     * screen.
     */
    override fun _get_user_info(_result: Boolean, _error: String) {
    }

    //提交兑换券返回结果
    override fun _insert_coupon_info(_result: Boolean, _error: String) {
    }

    /**
     * Object mode with TopCoupon as the target class means the handler receives one parsed
     * TopCoupon in msg.obj.
     */
    fun getCouponData() {
        HttpUtils().setUrl("https://api.example/group/api/coupon/getRegistorCouponCode")
                .setParams("userId", get_user_id_popc()!!)
                .setMode(HttpUtils.Mode.Object)
                .setClass(TopCoupon::class.java)
                .post(object : HttpHandler() {
                    // Shows the dialog for whatever coupon comes back; error and no-data paths are
                    // empty and error display is turned off, so failures stay silent.
                    override fun dealMessage(msg: Message) {
                        _homeCouponDialog = HomeCouponDialog(activity, msg.obj as TopCoupon)
                        _homeCouponDialog!!.show()
                    }

                    override fun hasError() {

                    }

                    override fun hasNoData() {

                    }
                }.setIsShowError(false))
    }

    /**
     * List mode parses the response into TopCoupon items, which getList then returns from the
     * message.
     */
    fun getWifiData() {
        HttpUtils().setUrl("https://api.example/group/api/wifi/getAllWifis")
                .setMode(HttpUtils.Mode.List)
                .setClass(TopCoupon::class.java)
                .post(object : HttpHandler() {
                    override fun dealMessage(msg: Message) {
                        // The list is stored before the view check, so the wifi button can use it
                        // even if the text cannot be updated.
                        _list = getList(msg) as ArrayList<TopCoupon>
                        // The response can arrive after the fragment's view is gone, so the text
                        // update stops here in that case.
                        if (view == null) return
                        // The hint names only the first wifi entry, telling the user to pick that
                        // network in wifi settings to get free access.
                        view.findViewById<TextView>(R.id.home_wifi).setText("您可以打开wifi设置选择" + _list!![0].wifi + "并连接，即可享受免费上网")
                    }

                    override fun hasError() {

                    }

                    override fun hasNoData() {

                    }
                }.setIsShowError(false))
    }
}
