/*
 * Lists the current user's friends in a RecyclerView driven by NowBaseListActivity, which posts
 * the list endpoint with the user's phone and maps rows to MyFriendModel. Before each update,
 * refresh or load-more with data code 0, sortList gives every friend a first-letter key and sorts
 * by pinyin. The side bar jumps to a letter's section. The launch intent sets the title, the entry
 * type and a code id passed on to the adapter, and broadcasts either reload the list or close the
 * screen.
 */
package com.elnolin.org.myfriend;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.util.pinyin.CcCharacterParser;
import com.elnolin.org.base.circle.util.pinyin.CcPinyinComparator;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.util.city.SideBar;
import com.elnolin.org.myfriend.adapter.MyFriendAdapter;
import com.elnolin.org.myfriend.model.MyFriendModel;

import java.util.Collections;

import org.json.JSONArray;

/**
 * 我的好友界面
 */

public class MyFriendActivity extends NowBaseListActivity<MyFriendModel> implements SideBar.OnTouchingLetterChangedListener {
    //从我的好友点进来
    public static final int TYPE_FROM_MINEFRIEND = 1;
    // 从优惠券详情进入
    public static final int TYPE_FROM_COUPONINFORMATION = 2;
    public CcCharacterParser characterParser = CcCharacterParser.getInstance();
    public CcPinyinComparator pinyinComparator = new CcPinyinComparator();
    public JSONArray jsonarray = new JSONArray();
    MyFriendAdapter adapter;
    LinearLayout myfriend_newfriends_activity;
    View head;
    LinearLayout title;
    UserInfo userInfo;
    private long lastonclickTime = 0L;
    String codeId;
    String titletext;
    int type;

    @Override
    public String getUrl() {
        return "http://api.example/appapi/friend/getFriendMemberList";
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_myfriend);
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }


    @Override
    protected void initOtherView() {
        titleLayout.setDefault(titletext);

        StatusBarCompat.compatByColorId(this, R.color.title_bg);

        SideBar mSideBar = (SideBar) findViewById(R.id.school_friend_sidrbar);
        TextView mDialog = (TextView) findViewById(R.id.school_friend_dialog);
        mSideBar.setTextView(mDialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
        // Only the entry from the user's own friend list gets the plus icon that opens
        // AddMyFriendActivity; the coupon-detail entry has no add action.
        if (type == TYPE_FROM_MINEFRIEND) {
            titleLayout.initRightImageView1(R.mipmap.myfriendplus, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(baseContext, AddMyFriendActivity.class));
                }
            });
        }
    }

    @Override
    public boolean getShowImageNone() {
        return false;
    }

    @Override
    protected SuperAdapter getListAdapter() {
        // The adapter is kept in the field so onTouchingLetterChanged can look up section
        // positions; codeId and type are passed so it can act per entry point.
        return adapter = new MyFriendAdapter(baseContext, mData, codeId, type);
    }

    @Override
    protected void updateList(int dataCode) {
        // Sorting runs before the base class applies the data, so rows arrive in letter order;
        // other data codes pass through unsorted.
        if (dataCode == 0) {
            sortList();
        }
        super.updateList(dataCode);
    }

    @Override
    protected void refreshList(int dataCode) {
        if (dataCode == 0) {
            sortList();
        }
        super.refreshList(dataCode);
    }

    @Override
    protected void loadMoreList(int dataCode) {
        if (dataCode == 0) {
            sortList();
        }
        super.loadMoreList(dataCode);
    }

    @Override
    protected Class getObjClz() {
        return MyFriendModel.class;
    }

    @Override
    public Object[] getParam() {
        // userInfo is filled in initDefaultData, so this parameter relies on that having run.
        return new Object[]{"phone", userInfo.getPhone()};
    }

    @Override
    public void initDefaultData(Intent intent) {
        // A missing or empty title falls back to the default friend-list title, and a missing type
        // falls back to TYPE_FROM_MINEFRIEND.
        titletext = intent.getStringExtra("title");
        if (!CcStringUtil.checkNotEmpty(titletext)) {
            titletext = "我的好友";
        }
        type = intent.getIntExtra("type", TYPE_FROM_MINEFRIEND);
        codeId = intent.getStringExtra("codeId");
        userInfo = commomUtil.getUserInfo();
    }

    public void sortList() {
        if (CcStringUtil.checkListNotEmpty(list)) {
            for (MyFriendModel model : list) {
                if (model != null) {
                    // Keys are taken from the remark name, then the nickname, then the default
                    // new-user name, the same order the profile screen uses for the displayed
                    // name; null entries get no key.
                    if (CcStringUtil.checkNotEmpty(model.getRemarkName())) {
                        model.setFirstName(characterParser.getFirstChar(model.getRemarkName()));
                    } else if (CcStringUtil.checkNotEmpty(model.getCmnickname())) {
                        model.setFirstName(characterParser.getFirstChar(model.getCmnickname()));
                    } else {
                        model.setFirstName(characterParser.getFirstChar("唐道新用户"));
                    }
                }
            }
            Collections.sort(list, pinyinComparator);
        }
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        addReceivers("closeActivity", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                finish();
            }
        });
        // Both refresh actions call getThreadType(0, false) to request the list again;
        // FriendInformationActivity sends them after add, delete, accept or reject.
        addReceivers("RefreshMyFriendActivity", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                getThreadType(0, false);
            }
        });
        addReceivers("refreshNewMyFriendActivity", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                getThreadType(0, false);
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = 0;
        // The lookup uses the first character of the touched letter, and with no adapter yet the
        // position stays 0. If 'B' rows start at 5, the list scrolls to 6, one past the section
        // position. When a letter has no section (-1), only a touch containing "#" scrolls to the
        // top.
        if (adapter != null) position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            ((RecyclerView) viewList).getLayoutManager().scrollToPosition(position + 1);
        } else if (s.contains("#")) {
            ((RecyclerView) viewList).scrollToPosition(0);
        }
    }
}
