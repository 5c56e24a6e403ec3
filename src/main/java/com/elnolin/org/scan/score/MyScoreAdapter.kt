/*
 * Binds each ScoreInfo record to one item_myscore row of a SuperAdapter list, showing its amount,
 * registration time and cent as text.
 */
package com.elnolin.org.scan.score

import android.content.Context

import com.elnolin.org.R
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder

import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo

/**
 *  自助记录适配器
 **/
class MyScoreAdapter(context: Context, items: MutableList<ScoreInfo>) : SuperAdapter<ScoreInfo>(context, items, R.layout.item_myscore) {
    override fun onBind(helper: SuperViewHolder, viewType: Int, layoutPosition: Int, item: ScoreInfo) {
        // Adding to an empty string turns each value into text, so a null field shows as the word
        // null instead of throwing.
        helper.setText(R.id.item_myscore_num, "" + item.amount)
        helper.setText(R.id.item_myscore_time, "" + item.regTime)
        helper.setText(R.id.item_myscore_point_num, "" + item.cent)
    }

}
