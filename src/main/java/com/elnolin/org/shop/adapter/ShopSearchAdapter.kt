/*
 * Fills item_shop2 rows from ShopInfo search results with the name, prefixed address, category and
 * logo. Tapping a row opens ShopDetailActivity with the ShopInfo as the "shopInfo" extra, then
 * broadcasts the "_insert_shop_history_keyword" action carrying the store name.
 */
package com.elnolin.org.shop.adapter

import android.content.Context
import android.content.Intent
import com.elnolin.org.R
import com.elnolin.org.base.circle.app.CcBaseAdapter
import com.elnolin.org.base.circle.app.CcViewHolder
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.shop.ShopDetailActivity
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo

/**
 * Adapter实现
 */
class ShopSearchAdapter(context: Context, commomUtil: CommomUtil) :
    CcBaseAdapter<ShopInfo>(context, R.layout.item_shop2, commomUtil) {

    override fun convert(helper: CcViewHolder, info: ShopInfo) {

        helper.setText(R.id.shop_name, info.storeName)

        helper.setText(R.id.address, "地址:${info.address}")
        // An empty category clears the field instead of leaving it untouched, because a reused row
        // view would otherwise keep the previous shop's category text.
        if (CcStringUtil.checkNotEmpty(info.categoryName)) {
            helper.setText(R.id.shop_type, "商户类型:${info.categoryName}")
        } else {
            helper.setText(R.id.shop_type, "")
        }
        helper.setImageByUrl(R.id.shop_logo, info.logo, R.mipmap.vipinfo_head_image)

        helper.convertView.setOnClickListener { v ->
            val intent = Intent(mContext, ShopDetailActivity::class.java)
            intent.putExtra("shopInfo", info)
            mContext.startActivity(intent)
            // A receiver registered for this action reads the tapped store's name from the
            // "storeName" extra; it is sent after the detail screen has been started.
            val intent2 = Intent("_insert_shop_history_keyword")
            intent2.putExtra("storeName", info.storeName)
            mContext.sendBroadcast(intent2)
        }

    }

}
