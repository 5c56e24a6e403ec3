/*
 * Binds each bound property unit to a row showing the owner's name and a dash-joined address.
 * Tapping a row opens the payment choice screen for that unit.
 */
package com.elnolin.org.community.residence;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.community.model.ResidenceModel;
import com.elnolin.org.community.residence.paychoose.PayMoneyChooseActivity;

import java.util.List;

/**
 * 物业缴费
 */
public class ResidenceListAdapter extends SuperAdapter<ResidenceModel>{
    public ResidenceListAdapter(Context context, List<ResidenceModel> items) {
        super(context, items, R.layout.item_residence);
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition,final ResidenceModel item) {
        // Rows whose item has no room data skip text binding. The click listener below is still
        // attached.
        if(item.getRoomResponse()!=null){
            helper.setText(R.id.name,item.getRoomResponse().getOwnerName());
            // The address joins community, building, unit and room number. For example, "A", "3",
            // "2" and "101" give "A-3-2-101".
            helper.setText(R.id.address,item.getRoomResponse().getCommunityName()+"-"+item.getRoomResponse().getBuildName()+"-"+item.getRoomResponse().getUnitName()+"-"+item.getRoomResponse().getRoomNumber());
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole model goes into the extra "residenceModel", so ResidenceModel must be
                // Serializable or Parcelable.
                getContext().startActivity(new Intent(getContext(), PayMoneyChooseActivity.class).putExtra("residenceModel",item));

            }
        });
    }

}
