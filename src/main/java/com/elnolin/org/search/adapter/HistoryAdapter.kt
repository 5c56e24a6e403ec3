/*
 * Backs an Android list with ShopModel entries held in listShop. The count, item and id methods
 * all answer from that list, and update swaps in a new list and tells observers to redraw.
 */
package com.elnolin.org.search.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elnolin.org.shop.model.ShopModel

import java.util.LinkedList

/**
 * 历史搜索
 */
class HistoryAdapter(context: Context, listShop: LinkedList<ShopModel>) : BaseAdapter() {
    /**
     * Replaced in init by the constructor's list, which is kept by reference. Later changes to
     * that list show up in getCount and getItem.
     */
    var listShop: List<ShopModel> = ArrayList()
    var context: Context? = null

    init {
        this.context = context
        this.listShop = listShop
    }

    /**
     * Replaces the whole reference instead of merging, then notifies, so the adapter reflects
     * exactly the new list.
     */
    fun update(listShop: LinkedList<ShopModel>){
        this.listShop = listShop
        this.notifyDataSetChanged()
    }

    class ViewHolder {
        var shopHisLin: LinearLayout? = null
        var shopHisName: TextView? = null
        var shopHisClear: ImageView? = null
    }

    override fun getView(position: Int,
                         convertView: View?, parent: ViewGroup?): View {
        TODO("not implemented")
    }

    override fun getCount(): Int {
        return listShop.size
    }

    override fun getItem(position: Int): Any {
        return listShop[position]
    }

    override fun getItemId(position: Int): Long {
        // Positions double as ids, so an entry's id changes whenever entries before it are
        // removed.
        return position.toLong()
    }
}
