/*
 * Adapter for ShopEntity search results, keeping the given list and context. Its row click handler
 * sends two broadcasts through the context. The first is a "shop_info" intent carrying a shop name
 * and id. The second is an "update_shop_search_history" intent carrying the same name under "his"
 * and a finish flag.
 */
package com.elnolin.org.search.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.elnolin.org.search.model.ShopEntity

/**
 * 搜索结果
 */
class SearchAdapter(context: Context, listShopEntity: List<ShopEntity>) : BaseAdapter() {
    private var listShopEntity: List<ShopEntity> = ArrayList()
    /**
     * Nullable, but set in init. The click handler uses it with !! to send both broadcasts.
     */
    private var context: Context? = null

    init {
        this.context = context
        this.listShopEntity = listShopEntity
    }

    class ViewHolder {
        var searchName: TextView? = null
        var lin: LinearLayout? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        TODO("not implemented")
        // Item click: opens the shop and records it in the search history
        View.OnClickListener {
            // An implicit broadcast: only receivers registered for the exact "shop_info" action
            // get the name and id, and both extras are strings.
            val intent_shop_search=Intent("shop_info")
            intent_shop_search.putExtra("shop_name","测试店铺")
            intent_shop_search.putExtra("shop_id","1")
            context!!.sendBroadcast(intent_shop_search)

            // Sent after the shop_info broadcast. The "finish" extra is the string "yes", not a
            // boolean, so receivers must read it as a string.
            val intent_shop_search_history=Intent("update_shop_search_history")
            intent_shop_search_history.putExtra("his","测试店铺")
            intent_shop_search_history.putExtra("finish","yes")
            context!!.sendBroadcast(intent_shop_search_history)
        }
    }


    override fun getCount(): Int {
        TODO("not implemented")
    }

    override fun getItem(position: Int): Any {
        TODO("not implemented")
    }

    override fun getItemId(position: Int): Long {
        TODO("not implemented")
    }
}
