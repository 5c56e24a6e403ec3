/*
 * Binds each ShopInfo booking record into an item_reserve_history row, showing the booking time,
 * the head count, and a status label whose text and colour depend on the status code.
 */
package com.elnolin.org.reserve;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;

public class ReserveHistoryAdapter extends SuperAdapter<ShopInfo> {

    public ReserveHistoryAdapter(Context context, List<ShopInfo> list) {
        super(context,list, R.layout.item_reserve_history);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ShopInfo item) {

        holder.setText(R.id.item_reserve_history_time,"预定时间："+item.getBookTime());
        holder.setText(R.id.item_reserve_history_people_num,"人数："+item.getManCount());

        // Status 0 is pending and 1 is agreed, each with its own colour; any other value, such as
        // 2 or -1, falls to the refused label, which shares the pending colour text_default21.
        if(item.getStatus()==0){
            holder.setText(R.id.item_reserve_history_type,"待定");
            holder.setTextColor(R.id.item_reserve_history_type,R.color.text_default21);
        }else if(item.getStatus()==1){
            holder.setText(R.id.item_reserve_history_type,"同意 ");
            holder.setTextColor(R.id.item_reserve_history_type,R.color.text_default20);
        }else{
            holder.setText(R.id.item_reserve_history_type,"拒绝");
            holder.setTextColor(R.id.item_reserve_history_type,R.color.text_default21);
        }


    }
}
