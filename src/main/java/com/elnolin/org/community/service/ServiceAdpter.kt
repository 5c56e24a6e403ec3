/*
 * Shows one community service in a list row. It loads the image from its URL, with a placeholder,
 * and sets the name and a type label. Two badges appear only when their flags equal 1. Tapping the
 * call view sends an app-wide "callPhone" broadcast that carries the service's telephone, and
 * whichever receiver is registered elsewhere handles it.
 */
package com.elnolin.org.community.service

import android.content.Context
import android.content.Intent
import android.view.View
import com.elnolin.org.R
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder
import com.elnolin.org.community.model.ServiceModel

/**
 * 这个是一个适配器adapter
 */
class ServiceAdpter : SuperAdapter<ServiceModel> {

    constructor(context: Context, items: List<ServiceModel>) : super(context, items, R.layout.item_community_service)

    override fun onBind(helper: SuperViewHolder, viewType: Int, layoutPosition: Int, item: ServiceModel) {

        val holder = helper

        /**
         * 绑定数据信息
         */
        holder.setImageByUrl(R.id.ivHead, item.img, R.mipmap.shop_unload_image)
        holder.setText(R.id.tvTitle, item.name)
        holder.setText(R.id.tvType, "服务类型  " + item.typeName)

        // Any value other than 1, including 0, hides the badge with GONE, so the row collapses
        // around it and leaves no empty gap.
        holder.setViewVisible(R.id.imageView1, if (item.isAttestation == 1) View.VISIBLE else View.GONE)
        holder.setViewVisible(R.id.imageView2, if (item.isRecommend == 1) View.VISIBLE else View.GONE)

        holder.setOnClickListener(R.id.call) {
            context.sendBroadcast(Intent("callPhone").putExtra("phone", item.telephone))
        }

    }
}
