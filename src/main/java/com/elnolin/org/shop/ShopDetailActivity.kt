/*
 * Shows one shop's details from a ShopInfo passed in the launching intent. initDefaultData reads
 * the shop into shopInfo. getData then fills in the logo, name, hours, description and banner,
 * decides whether booking and calling are offered, and calls getcoupon to list any activity texts.
 * Many steps dereference shopInfo with !!, so it must be set before getData or callPhone runs. The
 * Handler dismisses dialogNaV on any message other than 0.
 */
package com.elnolin.org.shop

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.util.StatusBarCompat
import com.elnolin.org.base.circle.view.imageview.CcCircleImageView
import com.elnolin.org.base.util.XLogUtil
import com.elnolin.org.reserve.ReserveShopDetialActivity
import com.elnolin.org.shop.adapter.ShopDetailCouponAdapter
import com.evvivo.samples.test.DBCaseManager

import kotlinx.android.synthetic.main.activity_shop_detail.*

import org.jetbrains.anko.startActivity

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo

class ShopDetailActivity : BaseActivity() {
    /**
     * Null until initDefaultData reads the "shopInfo" extra.
     */
    var shopInfo: ShopInfo? = null
    /**
     * Rows for the coupon list; getcoupon replaces it with the shop's actContentList when that
     * list has items.
     */
    var listCoupon = arrayListOf<String>()
    var dialogNaV: Dialog? = null
    var stepDBManager: DBCaseManager? = null;
    //数据适配
    private lateinit var shopDetailAdapter: ShopDetailCouponAdapter

    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                }
                else -> {
                    dialogNaV!!.dismiss()
                }
            }
        }
    }

    override fun setRootView() {
        setContentView(R.layout.activity_shop_detail)

    }

    override fun initView() {
        initTitleView()
        titleLayout.setDefault("详情")
        StatusBarCompat.compatByColorId(this, R.color.title_bg)
    }

    override fun getData() {
        //店标
        imageViewUtil.display(shopInfo!!.logo, logo, intArrayOf(R.mipmap.vipinfo_head_image))
        //店名
        name.text = shopInfo!!.storeName
        //时间
        time.text = shopInfo!!.operateTime
        //店 描述
        shop_desc.text = shopInfo!!.storeDesc
        //店的背景
        imageViewUtil.display(shopInfo!!.background, banner)

        // A canBook of 1 shows the reserve button and 0 hides it. Any other value, for example 2,
        // also hides it and logs the value under the "com.elnolin" tag.
        if (shopInfo!!.canBook==0) {
            shop_detail_reserve.visibility = View.GONE
        } else if(shopInfo!!.canBook==1){
            shop_detail_reserve.visibility = View.VISIBLE
        }else{
            shop_detail_reserve.visibility = View.GONE
            XLogUtil.E("com.elnolin", "shopInfo!!.canBook的值：${shopInfo!!.canBook}")
        }
        //预约
        shop_detail_reserve.setOnClickListener { startActivity<ReserveShopDetialActivity>(Pair("shopInfo", shopInfo)) }
        // With a telephone number, tapping shop_go dials it. Otherwise its click listener is
        // removed and the icon switches to shop_go2, so no call can be started.
        if (CcStringUtil.checkNotEmpty(shopInfo!!.telphone

                )){
            shop_go.setOnClickListener {
                callPhone(shopInfo!!.telphone)
            }
        }else{
            shop_go.setOnClickListener(null)
            shop_go.setImageResource(R.mipmap.shop_go2)
        }

        shop_ar.setOnClickListener {
            showToast("功能敬请期待")

        }
        // Returns the view to the top once its content is filled.
        scrollView.smoothScrollTo(0, 0)
        getcoupon()

    }

    /**
     * Builds a "tel:" URI, so "123" becomes "tel:123", and starts ACTION_CALL directly. Without
     * the CALL_PHONE permission it only shows a toast and does not ask for the permission.
     */
    private fun callPhone(phone: String?) {
        if (CcStringUtil.checkNotEmpty(phone)){
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phone!!))
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                showToast("请先在设置中打开呼叫权限")
                return
            }
            startActivity(intent)
        }else{
            showToast("商户暂无电话号码")
        }

    }

    override fun initDefaultData(intent: Intent) {
        shopInfo = intent.getSerializableExtra("shopInfo") as ShopInfo?
    }


    /**
     * Acts only when shopInfo is set and its actContentList has items; it then reveals the divider
     * and list and binds the texts through ShopDetailCouponAdapter. With no items, both views keep
     * the visibility they already had.
     */
    fun getcoupon() {
        if (shopInfo!=null){
            if (CcStringUtil.checkListNotEmpty(shopInfo!!.actContentList)) {
                listCoupon = shopInfo!!.actContentList!!
                shop_detail_line.visibility = View.VISIBLE
                shop_detail_list.visibility = View.VISIBLE
                shopDetailAdapter = ShopDetailCouponAdapter(baseContext, listCoupon)
                shop_detail_list.adapter = shopDetailAdapter

                // Called after the adapter is attached, so the height is worked out from the rows
                // just bound.
                commomUtil.setListViewHeightBasedOnChildren(shop_detail_list)
            }
        }

    }

    override fun finish() {
        super.finish()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
    }
}
