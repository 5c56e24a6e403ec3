/*
 * Shows the member's profile card and a set of shortcuts that open other screens. When the view is
 * first set up, initView wires every shortcut to onClick, creates a user-info presenter, starts a
 * load, and registers a broadcast receiver that repeats the load. The presenter reports back
 * through _get_user_info, and only a successful result lets setData copy the stored user info into
 * the card.
 */
package com.elnolin.org.main.fragment

import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elnolin.org.EmptyActivity
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.app.CcBroadcastReceiver
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.circle.view.imageview.CcCircleImageView
import com.elnolin.org.base.circle.view.textview.NumTextView1
import com.elnolin.org.base.circle.view.textview.NumTextView2
import com.elnolin.org.base.fragment.BaseFragment
import com.elnolin.org.customer.CustomerActivity
import com.elnolin.org.event.MineEventActivity
import com.elnolin.org.lost.LostActivity
import com.elnolin.org.mine.InvitationActivity
import com.elnolin.org.mine.MineCodeActivity
import com.elnolin.org.mine.MineInformationActivity
import com.elnolin.org.mine.MinePointActivity
import com.elnolin.org.mine.MineSettingActivity
import com.elnolin.org.mine.ShopHistoryActivity
import com.elnolin.org.pointshop.mine.PointListMainActivity
import com.elnolin.org.reserve.ReserveSelectActivity
import com.elnolin.org.web.CcWebActivity

import qqkj.qqkj_data_library.base.user.get_user_info_popc
import qqkj.qqkj_data_library.data.popc.view.user.info.ViewPopcUserInfoInterface
import qqkj.qqkj_data_library.data.presenter.user.info.PresenterPopcUserInfoImpl
import qqkj.qqkj_data_library.data.presenter.user.info.PresenterUserInfoInterface

/**
 * One instance serves as the click listener for every shortcut and as the view that the presenter
 * calls back, so taps and load results both land here.
 */
class VipInfoFragment : BaseFragment(
    R.layout.activity_vipinfo2,
), View.OnClickListener, ViewPopcUserInfoInterface {

    /**
     * Finds the tapped view by looking up each id again from the fragment's root and comparing, in
     * the order written. The first match starts its screen, and a view that matches none does
     * nothing.
     */
    override fun onClick(v: View) {
        if (v == view.findViewById<ImageView>(R.id.qr_code)) {
            startActivity(Intent(baseContext, MineCodeActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_point)) {
            startActivity(Intent(baseContext, MinePointActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_coupon)) {
            startActivity(Intent(baseContext, PointListMainActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_hitsory)) {
            startActivity(Intent(baseContext, ShopHistoryActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_lost)) {
            startActivity(Intent(baseContext, LostActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_layout1)) {
            startActivity(Intent(baseContext, MineInformationActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_layout2)) {
            startActivity(Intent(baseContext, MineEventActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_layout3)) {
            startActivity(Intent(baseContext, CustomerActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_layout4)) {
            startActivity(Intent(baseContext, ReserveSelectActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_layout5)) {
            // Two shortcuts share this placeholder screen, and only the empty_title extra tells
            // them apart.
            startActivity(Intent(baseContext, EmptyActivity::class.java)
                .putExtra("empty_title", "全景地图"))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_layout6)) {
            startActivity(Intent(baseContext, InvitationActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_layout7)) {
            startActivity(Intent(baseContext, EmptyActivity::class.java)
                .putExtra("empty_title", "中奖记录"))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_layout8)) {
            startActivity(Intent(baseContext, MineSettingActivity::class.java))
        } else if (v == view.findViewById<LinearLayout>(R.id.vipinfo_layout9)) {
            startActivity(Intent(baseContext, CcWebActivity::class.java)
                .putExtra("title", "路线导航")
                .putExtra("url",
                    "https://www.amap.com/search?id=B0FFIQXMC1&city=310112&geoobj=118.779852%7C32.084923%7C118.795302%7C32.091659&query_type=IDQ&query=%E4%B8%AD%E5%BA%9A%C2%B7%E6%BC%AB%E6%B8%B8%E5%9F%8E&zoom=17"))
        }
    }

    /**
     * BaseFragment passes in the inflated view, but initView ignores this parameter and reads the
     * root through the fragment's view property.
     */
    override fun firstInitViews(view: View) {
        initView()
    }

    /**
     * These visibility and teardown hooks are empty, so data is loaded only from initView and the
     * broadcast, never each time the page becomes visible.
     */
    override fun onFirstUserVisible() {

    }

    override fun onUserVisible() {
    }

    override fun DetoryViewAndThing() {

    }

    override fun onUserInvisible() {

    }

    /**
     * Requires the layout to be inflated and every id to exist in it, because setOnClickListener
     * is called directly on each lookup result.
     */
    fun initView() {
        view.findViewById<ImageView>(R.id.qr_code).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_point).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_coupon).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_hitsory).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_lost).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_layout1).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_layout2).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_layout3).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_layout4).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_layout5).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_layout6).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_layout7).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_layout8).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.vipinfo_layout9).setOnClickListener(this)
        // The presenter must be created before the receiver below can reload through it. It is
        // given this fragment, so its results arrive in _get_user_info.
        _presenter_user_info = PresenterPopcUserInfoImpl(this)
        _presenter_user_info?._get_user_info()
        StatusBarUtil.darkMode(getActivity())

        // Reload the user info whenever the profile page broadcasts a change
        (getActivity() as BaseActivity).addReceivers("RefreshMineInformationActivity",
            object : CcBroadcastReceiver() {
                // Each matching broadcast starts a fresh load, so profile changes reach the card
                // once that load succeeds.
                override fun onReceived(context: Context, intent: Intent, msg: Message) {
                    _presenter_user_info?._get_user_info()
                }
            })
    }

    /**
     * Assigned in initView and null until then, which is why every use goes through a safe call.
     */
    private var _presenter_user_info: PresenterUserInfoInterface? = null

    /**
     * Calls get_user_info_popc() again for each field instead of keeping one result.
     */
    fun setData() {
        // The avatar is loaded only when cmimagepath is non-empty, with vipinfo_head_image passed
        // to the loader as the fallback. Otherwise the head view keeps whatever it already shows.
        if (CcStringUtil.checkNotEmpty(get_user_info_popc()?.cmimagepath) == true) {
            commomUtil.imageLoaderUtil.display(get_user_info_popc()?.cmimagepath,
                view.findViewById<CcCircleImageView>(R.id.vipinfo_headimagess), R.mipmap.vipinfo_head_image)
        }
        view.findViewById<TextView>(R.id.vipinfo_name).text =
            get_user_info_popc()?.cmnickname
        view.findViewById<TextView>(R.id.vipinfo_vip).text =
            get_user_info_popc()?.gradeCode
        view.findViewById<NumTextView2>(R.id.vipinfo_card_code).text =
            get_user_info_popc()?.cardCode
        // Points and remaining coupons are concatenated onto an empty string so the numeric values
        // can be assigned as text.
        view.findViewById<NumTextView1>(R.id.vipinfo_point_text).text =
            "" + get_user_info_popc()?.cmpoint
        view.findViewById<NumTextView1>(R.id.vipinfo_coupon_text).text =
            "" + get_user_info_popc()?.cmremainTotal
    }

    /**
     * On failure the error text is not used and setData does not run, so a failed reload leaves
     * the values already shown in place.
     */
    override fun _get_user_info(_result: Boolean, _error: String) {
        if (_result) {
            setData()
        }
    }
}
