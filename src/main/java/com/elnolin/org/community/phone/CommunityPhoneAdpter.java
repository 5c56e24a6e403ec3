/*
 * Adapts service phone entries to a RecyclerView with two row kinds: a phone row, and a
 * placeholder shown in place of an empty list. getItemCount, the view-type mapping and onBind must
 * agree: a null item maps to type 0, and type 0 binds nothing.
 */
package com.elnolin.org.community.phone;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.community.model.CommunityPhoneModel;

import java.util.List;

/**
 * 便民电话
 */
public class CommunityPhoneAdpter extends SuperAdapter<CommunityPhoneModel> {

    public CommunityPhoneAdpter(Context context, List<CommunityPhoneModel> items) {
        // The layout id is null because offerMultiItemViewType supplies a layout for each view
        // type.
        super(context, items, null);
    }

    @Override
    public int getItemCount() {
        // With no data the count is still 1, so one placeholder row is shown. For example, an
        // empty list yields 1, while 3 entries yield 3.
        return mData.size() == 0 ? 1 : mData.size();
    }

    // view type 0: empty placeholder, 1: phone item
    @Override
    protected IMulItemViewType<CommunityPhoneModel> offerMultiItemViewType() {
        return new SimpleMulItemViewType<CommunityPhoneModel>() {
            @Override
            public int getItemViewType(int position, CommunityPhoneModel data) {
                // A null item is treated as the placeholder.
                return data == null ? 0 : 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case 1:

                        return R.layout.item_community_phone;
                    case 0:
                        return R.layout.default_empty;

                }
                // Any view type other than 0 or 1 falls back to the phone row layout.
                return R.layout.item_community_phone;
            }
        };
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition,final CommunityPhoneModel item) {
        switch (viewType) {
            case 0:
                break;
            default:
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.phone, item.getPhone());
                helper.setOnClickListener(R.id.call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCallPhone(item.getPhone());
                    }
                });
                break;
        }
    }

    /**
     * The default action sends a "callPhone" broadcast limited to this app's own package, carrying
     * the number as "phone". Subclasses can override it to dial directly.
     */
    protected void onCallPhone(String phone) {
        getContext().sendBroadcast(new Intent("callPhone").setPackage(getContext().getPackageName()).putExtra("phone", phone));
    }


}
