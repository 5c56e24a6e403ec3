/*
 * Binds each ShopModel to a list_item_his row showing its store name; tapping the row opens
 * ShopDetailActivity with that model as the "shopInfo" extra. The list passed to the constructor
 * becomes the adapter's data at init.
 */
package com.elnolin.org.shop.adapter

import android.content.Context
import android.content.Intent
import com.elnolin.org.R
import com.elnolin.org.base.circle.app.CcBaseAdapter
import com.elnolin.org.base.circle.app.CcViewHolder
import com.elnolin.org.base.commom.CommomUtil
import com.elnolin.org.shop.ShopDetailActivity
import com.elnolin.org.shop.model.ShopModel

class HistoryAdapter(context: Context, commomUtil: CommomUtil, list: List<ShopModel>) : CcBaseAdapter<ShopModel>(context, R.layout.list_item_his, commomUtil) {

    init {
        mDatas = list
    }

    override fun convert(helper: CcViewHolder, item: ShopModel) {

        helper.setText(R.id.his_name, item.storeName)
        helper.convertView.setOnClickListener {
            val intent = Intent(mContext, ShopDetailActivity::class.java)
            // The whole model travels inside the intent, so ShopModel has to be Parcelable or
            // Serializable for this call to compile.
            intent.putExtra("shopInfo", item)
            mContext.startActivity(intent)
        }


    }
}
