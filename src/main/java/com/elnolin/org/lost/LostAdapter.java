/*
 * Binds LostInfo records into item_lost rows for a SuperAdapter list. Each row shows the item's
 * title, release time and description, and a fixed headline appears above the first row only.
 * Tapping a row opens LostDefautActivity and passes the tapped record under the "_LostInfo" extra,
 * which that activity reads back in initDefaultData.
 */
package com.elnolin.org.lost;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.lost.LostInfo;

public class LostAdapter extends SuperAdapter<LostInfo>{
    public LostAdapter(Context context, List<LostInfo> items) {
        super(context, items, R.layout.item_lost);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final LostInfo item) {
        // The headline is set to GONE on every other position, so a row view recycled from
        // position 0 does not keep showing it.
        if (layoutPosition==0){
            helper.setViewVisible(R.id.item_lost_headline,View.VISIBLE);
            helper.setText(R.id.item_lost_headline,"遗失报备");
        }else {
            helper.setViewVisible(R.id.item_lost_headline,View.GONE);
        }
        helper.setText(R.id.item_lost_title_name,item.getLostTitile());
        helper.setText(R.id.item_lost_title_time,item.getReleasTime());
        helper.setText(R.id.item_lost_title_cont,item.getLostDesc());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),LostDefautActivity.class);
                // The item is sent as an extra and read back with getSerializableExtra, so
                // LostInfo must stay Serializable and the key must match the activity's.
                intent.putExtra("_LostInfo",item);
                getContext().startActivity(intent);
            }
        });
    }
}
