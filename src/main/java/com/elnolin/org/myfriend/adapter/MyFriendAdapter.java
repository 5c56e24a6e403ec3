/*
 * Friend list adapter shared by two flows, chosen by type. With type 1 a tap opens the friend's
 * profile. With any other type a tap asks for confirmation and then gives the coupon codes in
 * codeId to that friend. As in the other friend adapter, null models take the empty layout, an
 * empty list still reports one item, and position 0 shows the new-friends entry. A letter header
 * appears on the first row whose initial matches, found by a linear scan in getPositionForSection.
 * giftCoupon posts the gift and broadcasts closeActivity after either success or failure.
 */
package com.elnolin.org.myfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.SectionIndexer;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.myfriend.FriendInformationActivity;
import com.elnolin.org.myfriend.NewMyFriendActivity;
import com.elnolin.org.myfriend.model.MyFriendModel;

import java.util.List;

public class MyFriendAdapter extends SuperAdapter<MyFriendModel> implements
        SectionIndexer {
    private View mHeaderView;
    /**
     * 1 selects the profile flow; every other value selects the coupon gift flow.
     */
    int type;
    /**
     * Sent unchanged as the codes parameter of the gift request.
     */
    String codeId;//优惠券id
    /**
     * Kept so the cancel button can dismiss it and the next tap can hand it back to getIns.
     */
    MessageDialog dialog;

    @Override
    protected IMulItemViewType<MyFriendModel> offerMultiItemViewType() {
        return new SimpleMulItemViewType<MyFriendModel>() {
            @Override
            public int getItemViewType(int position, MyFriendModel commentModel) {
                if (commentModel == null) {
                    return 1;
                }
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case 0:
                        return R.layout.item_myfriend;
                    default:
                        return R.layout.item_myfriend_empty;
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row to bind.
        if (getData().size() == 0)
            return 1;
        else

            return super.getItemCount();

    }

    /**
     * @param context The current context.
     * @param list    The conteneur list.
     */
    public MyFriendAdapter(Context context, List<MyFriendModel> list, String codeId, int type) {
        super(context, list, null);
        this.codeId = codeId;
        this.type = type;
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType,
                       int layoutPosition, final MyFriendModel item) {
        if (viewType == 0) {
            // The GONE branch matters because row views are reused; without it a later row could
            // keep showing the new-friends entry.
            if (layoutPosition == 0) {
                helper.setVisibility(R.id.myfriend_newfriends, View.VISIBLE);
                helper.setOnClickListener(R.id.myfriend_newfriends,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                getContext().startActivity(
                                        new Intent(getContext(),
                                                NewMyFriendActivity.class));
                            }
                        });
            } else {
                helper.setVisibility(R.id.myfriend_newfriends, View.GONE);
            }

            // The row shows firstName as a title only when it is the scan's first index for this
            // char code. With initials B, C, C, the last row's scan returns 1, not 2, so that row
            // hides its header.
            int section = item.getFirstName().charAt(0);
            if (layoutPosition == getPositionForSection(section)) {
                helper.setVisibility(R.id.item_myfriend_title, View.VISIBLE);
                helper.setText(R.id.userTitle, item.getFirstName());
            } else {
                helper.setVisibility(R.id.item_myfriend_title, View.GONE);
            }
            helper.setImageByUrl(R.id.item_friend_handimage,
                    item.getCmimagepath(), R.mipmap.head_default);
            // Name shown: the remark name first, then the nickname, then a fixed new-user label
            // when both are empty.
            if (CcStringUtil.checkNotEmpty(item.getRemarkName())) {
                helper.setText(R.id.item_friend_name, item.getRemarkName());
            } else if (CcStringUtil.checkNotEmpty(item.getCmnickname())) {
                helper.setText(R.id.item_friend_name, item.getCmnickname());
            } else {
                helper.setText(R.id.item_friend_name,
                        "唐道新用户");
            }
            // Unknown gender values leave the icon background as it was.
            if (item.getGender() == 0) {
                helper.setBackgroundResource(R.id.item_friend_sex,
                        R.mipmap.woman);
            } else if (item.getGender() == 1) {
                helper.setBackgroundResource(R.id.item_friend_sex, R.mipmap.man);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (type == 1) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), FriendInformationActivity.class);
                        intent.putExtra("mId", item.getmId());
                        getContext().startActivity(intent);
                    } else {
                        // Builds a two-button cancel/confirm dialog asking whether to give to this
                        // friend, reusing the held dialog through getIns.
                        dialog = MessageDialog.getIns(getContext(), dialog).setDialogTitle("确定赠送给此好友？").setDoubleBtn(new String[]{"取消", "确定"}, null, new MessageDialog.OnDoubleBtnClick() {
                            @Override
                            public void onClickLeft(View v) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onClickRight(View v) {
                                // Confirm sends the gift for this row's mId; this handler does not
                                // dismiss the dialog.
                                giftCoupon(item.getmId());
                            }
                        });
                    }
                }
            });
        } else {
            helper.setOnClickListener(R.id.myfriend_newfriends,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            getContext().startActivity(
                                    new Intent(getContext(),
                                            NewMyFriendActivity.class));
                        }
                    });
        }
    }

    /**
     * num is the friend's member id. Posts the current user's cardCode, friendMemberId, and codeId
     * as codes to the gift endpoint in Flag mode. The result arrives in one of the three handler
     * methods below.
     */
    public void giftCoupon(int num) {
        new HttpUtils().setUrl("http://api.example/appapi/coupon/giftCoupon").setParams("cardCode", CommomUtil.getIns().getUserInfo().getCardCode(),
                "friendMemberId", num, "codes", codeId).setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {

            @Override
            public void hasError() {
                // Failure shows a toast and still broadcasts closeActivity, so listeners close the
                // same way as on success.
                CommomUtil.getIns().showToast("赠送优惠券失败");
                getContext().sendBroadcast(new Intent("closeActivity"));
            }

            // A no-data result shows nothing and sends no broadcast.
            @Override
            public void hasNoData() {
            }

            @Override
            public void dealMessage(Message msg) {
                // Success shows a toast and broadcasts closeActivity.
                CommomUtil.getIns().showToast("赠送优惠券成功！");
                getContext().sendBroadcast(new Intent("closeActivity"));
            }
        });
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from index 0 upward on each call and returns the first row whose upper-cased
        // initial equals section. The cost grows with list size for every bound row.
        for (int i = 0; i < getCount(); i++) {
            MyFriendModel mContent = getData().get(i);
            String sortStr = mContent.getFirstName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // -1 means no row has that initial.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered.
        return null;
    }
}
