/*
 * Shows the user's profile header (nickname and avatar) and a set of entries that open other
 * screens. firstInitViews runs once to set up the title bar, with a sign-in shortcut, and makes
 * this fragment the click listener for every entry and the avatar. onResume reloads the profile
 * from commomUtil and caches it in userInfo. onClick checks login on every tap and either opens
 * the chosen screen or sends the user to login.
 */
package com.elnolin.org.main.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elnolin.org.R
import com.elnolin.org.base.circle.app.CcViewInject
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.circle.view.viewgroup.CcLinearLayout
import com.elnolin.org.base.fragment.BaseFragment
import com.elnolin.org.base.model.UserInfo
import com.elnolin.org.circle.mine.MineCircleMainActivity
import com.elnolin.org.collection.MineCollocetionActivity
import com.elnolin.org.event.mine.MineEventActivity
import com.elnolin.org.gold.GoldActivity
import com.elnolin.org.login.MainLoginActivity
import com.elnolin.org.message.MessageActivity
import com.elnolin.org.mine.MineCodeActivity
import com.elnolin.org.mine.MineInformationActivity
import com.elnolin.org.mine.MinePointActivity
import com.elnolin.org.mine.MineSettingActivity
import com.elnolin.org.myfriend.MyFriendActivity
import com.elnolin.org.pointshop.mine.PointListMainActivity
import com.elnolin.org.sign.NewSignActivity

/**
 * The fragment itself is the one OnClickListener for all entries, so all routing happens in
 * onClick.
 */
class MineFragment : BaseFragment(R.layout.activity_mine), View.OnClickListener {
    override fun DetoryViewAndThing() {

    }

    override fun onFirstUserVisible() {

    }

    override fun firstInitViews(view: View?) {
        // titleLayout is only ready after initTitleView, so this call must stay ahead of every
        // titleLayout use below.
        initTitleView()
        titleLayout.setDefault("我的")
        titleLayout.setBackground(R.mipmap.main_title)
        titleLayout.title_left_imageView.setVisibility(View.GONE)
            // The right title icon opens NewSignActivity with the activity_open/activity_close
            // animation; activity!! throws if the fragment is detached when tapped.
            titleLayout.initRightImageView1(R.mipmap.main_sign2,object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(baseContext, NewSignActivity::class.java)
                    startActivity(intent)
                    activity!!.overridePendingTransition(
                        R.anim.activity_open,
                        R.anim.activity_close
                    )
                }

            })
        StatusBarUtil.setPaddingSmart(activity, titleLayout)
        // Each registration here is matched in onClick by comparing v with the view found under
        // the same id, so a new entry needs both a line here and a branch there, or its taps do
        // nothing.
        this.view!!.findViewById<LinearLayout>(R.id.mine_hy).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.mine_jf).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.mine_qb).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.mine_tdb).setOnClickListener(this)
        this.view!!.findViewById<CcLinearLayout>(R.id.mine_wuye).setOnClickListener(this)
        this.view!!.findViewById<CcLinearLayout>(R.id.mine_circle).setOnClickListener(this)
        this.view!!.findViewById<CcLinearLayout>(R.id.mine_event).setOnClickListener(this)
        this.view!!.findViewById<CcLinearLayout>(R.id.mine_message).setOnClickListener(this)
        this.view!!.findViewById<CcLinearLayout>(R.id.mine_collection).setOnClickListener(this)
        this.view!!.findViewById<CcLinearLayout>(R.id.mine_friend).setOnClickListener(this)
        this.view!!.findViewById<CcLinearLayout>(R.id.mine_tuijian).setOnClickListener(this)
        this.view!!.findViewById<CcLinearLayout>(R.id.mine_setting).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.userHead).setOnClickListener(this)
    }

    /**
     * lateinit and set only in the logged-in branch of onResume, so reading it before a logged-in
     * resume throws, and after logout it still holds the last user.
     */
    internal lateinit var userInfo: UserInfo

    override fun onUserVisible() {

    }

    override fun onUserInvisible() {

    }

    /**
     * Runs on every resume, so edits made in the profile screens show on return. When logged out,
     * the name is cleared and the default avatar is shown.
     */
    override fun onResume() {
        super.onResume()

        // Example: logged in with no image path shows the bundled handimage, logged in with a path
        // loads it through imageLoaderUtil, and logged out shows handimage with an empty name.
        if (commomUtil!!.checkIsLogin()) {
            userInfo = commomUtil!!.getUserInfo()
            (view!!.findViewById(R.id.userName) as TextView).setText(userInfo.cmnickname)
            // When the path fails CcStringUtil.checkNotEmpty, the image loader is not called and
            // the bundled avatar is set instead.
            if (!CcStringUtil.checkNotEmpty(userInfo.getCmimagepath())) {
                (view!!.findViewById(R.id.userHead) as ImageView).setImageResource(R.mipmap.handimage)
            } else {
                val imageLoaderUtil = commomUtil!!.imageLoaderUtil
                imageLoaderUtil!!.display(userInfo.getCmimagepath(), view!!.findViewById(R.id.userHead) as ImageView)
            }
        } else {
            (view!!.findViewById(R.id.userName) as TextView).setText("")
            (view!!.findViewById(R.id.userHead) as ImageView).setImageResource(R.mipmap.handimage)
        }
    }

    /**
     * The login check runs before the id match, so when logged out every tap, the avatar included,
     * opens MainLoginActivity instead of the chosen screen.
     */
    override fun onClick(v: View?) {
        if (commomUtil!!.checkIsLogin()) {
            // The match is by reference (===) against a fresh findViewById on each branch, so ids
            // must be unique in the layout for the right branch to win.
            if (v === view!!.findViewById<View>(R.id.mine_hy)) {
                startActivity(Intent(baseContext, MineCodeActivity::class.java))
            } else if (v === view!!.findViewById<View>(R.id.mine_jf)) {
                startActivity(Intent(baseContext, MinePointActivity::class.java))
            } else if (v === view!!.findViewById<View>(R.id.mine_qb)) {
                startActivity(Intent(baseContext, PointListMainActivity::class.java))
            } else if (v === view!!.findViewById<View>(R.id.mine_tdb)) {
                startActivity(Intent(baseContext, GoldActivity::class.java))
            } else if (v === view!!.findViewById<View>(R.id.mine_wuye)) {
                // This entry and mine_tuijian only show a toast and open no screen.
                CcViewInject.toast("功能敬请期待")
            } else if (v === view!!.findViewById<View>(R.id.mine_circle)) {
                startActivity(Intent(baseContext, MineCircleMainActivity::class.java))
            } else if (v === view!!.findViewById<View>(R.id.mine_event)) {
                startActivity(Intent(baseContext, MineEventActivity::class.java))
            } else if (v === view!!.findViewById<View>(R.id.mine_message)) {
                startActivity(Intent(baseContext, MessageActivity::class.java))
            } else if (v === view!!.findViewById<View>(R.id.mine_collection)) {
                startActivity(Intent(baseContext, MineCollocetionActivity::class.java))
            } else if (v === view!!.findViewById<View>(R.id.mine_friend)) {
                // This is the only entry that passes extras to the screen it opens, a title and an
                // int type.
                val intent = Intent()
                intent.setClass(baseContext, MyFriendActivity::class.java)
                intent.putExtra("title", "我的好友")
                intent.putExtra("type", 1) // type=1：查询自己的好友
                startActivity(intent)
            } else if (v === view!!.findViewById<View>(R.id.mine_tuijian)) {
                CcViewInject.toast("功能敬请期待")
            } else if (v === view!!.findViewById<View>(R.id.mine_setting)) {
                startActivity(Intent(baseContext, MineSettingActivity::class.java))
            } else if (v === view!!.findViewById<View>(R.id.userHead)) {
                startActivity(Intent(baseContext, MineInformationActivity::class.java))
            }
        } else {
            // Uses getContext() rather than baseContext, and getContext()!! throws if the fragment
            // is no longer attached.
            val intent = Intent(getContext(), MainLoginActivity::class.java)
            getContext()!!.startActivity(intent)
        }
    }
}
