/*
 * Lists incoming friend requests for the current card. It gives the shared list activity the
 * request address, a cardCode parameter, MyFriendModel as the row class and a NewMFriendAdapter
 * over mData, and shows a titled bar. It closes itself when a refreshNewMyFriendActivity broadcast
 * arrives.
 */
package com.elnolin.org.myfriend;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.myfriend.adapter.NewMFriendAdapter;
import com.elnolin.org.myfriend.model.MyFriendModel;

public class
NewMyFriendActivity extends NowBaseListActivity<MyFriendModel> {
    /**
     * 请求地址
     *
     * @return
     */
    @Override
    public String getUrl() {
        return "http://api.example/appapi/friend/getFriendRequestList";
    }

    /**
     * 请求参数
     *
     * @return
     */
    @Override
    public Object[] getParam() {
        // Parameters alternate key then value. cardCode comes from the base class and is also
        // handed to the adapter.
        return new Object[]{"cardCode", cardCode};
    }

    @Override
    protected Class getObjClz() {
        return MyFriendModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }

    /**
     * 初始化其他控件
     */
    @Override
    protected void initOtherView() {
        titleLayout.setDefault("新朋友");
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
    }

    /**
     * 列表适配器
     *
     * @return
     */
    @Override
    protected SuperAdapter getListAdapter() {
        return new NewMFriendAdapter(baseContext, mData, cardCode);

    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // A refreshNewMyFriendActivity broadcast finishes this screen instead of reloading it,
        // while the other friend screens reload on the same action.
        addReceivers("refreshNewMyFriendActivity", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                finish();
            }
        });
    }
}
