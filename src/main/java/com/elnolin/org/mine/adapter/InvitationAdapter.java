/*
 * Shows invited users in a list that mixes two kinds of row. A null entry becomes an empty
 * placeholder row, and any other entry becomes an invitation row with avatar, name and cent value.
 * The view-type callback picks the layout, and onBind fills only rows of the invitation type.
 */
package com.elnolin.org.mine.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.data.popc.entity.invite.InviteUserInfo;

public class InvitationAdapter extends SuperAdapter<InviteUserInfo> {


    public InvitationAdapter(Context context, List<InviteUserInfo> items) {
        // The layout argument is null because each row's layout comes from offerMultiItemViewType
        // instead.
        super(context, items, null);
    }

    @Override
    protected IMulItemViewType<InviteUserInfo> offerMultiItemViewType() {
        return new SimpleMulItemViewType<InviteUserInfo>() {
            @Override
            public int getItemViewType(int position, InviteUserInfo invitationModel) {
                if (invitationModel == null) {
                    return 0;
                }
                return 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 1) {
                    return R.layout.item_invitation;
                } else {
                    return R.layout.default_empty;
                }
            }
        };
    }
    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, InviteUserInfo item){
        // Placeholder rows have nothing to fill, and returning here also keeps a null item from
        // being dereferenced below.
        if (viewType != 1) {
            return;
        }

        helper.setImageByUrl(R.id.item_invitation_headimage, item.getHeadImg(), R.mipmap.vipinfo_head_image);
        helper.setText(R.id.item_invitation_name, item.getName());
        // Concatenating with an empty string turns the cent number into text.
        helper.setText(R.id.item_invitation_num,""+item.getCent());
    }
}
