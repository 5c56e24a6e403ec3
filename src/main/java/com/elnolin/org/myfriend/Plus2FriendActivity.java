/*
 * Uploads a phone book with cardCode and lists the PlusFriendModel rows returned in a
 * RecyclerView, ordered by pinyin initial. The phone book arrives as a JSON array string in the
 * jsonarray extra. initDefaultDatas must parse that extra before getParam is read, because
 * getParam sends jsonArray as it stands. After each update, refresh or load-more with dataCode 0,
 * sortList stamps every row with its first letter and sorts the list before the base class shows
 * it. The side bar callback uses the adapter kept by getListAdapter to jump to a letter, and two
 * broadcasts trigger a reload.
 */
package com.elnolin.org.myfriend;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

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
import com.elnolin.org.myfriend.adapter.Plus2FriendAdapter;
import com.elnolin.org.myfriend.model.PlusFriendModel;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通讯录里有的好友
 */


public class Plus2FriendActivity extends NowBaseListActivity<PlusFriendModel> implements SideBar.OnTouchingLetterChangedListener {

    public CcCharacterParser characterParser;
    public CcPinyinComparator pinyinComparator;
    UserInfo userInfo;
    Plus2FriendAdapter adapter;
    LinearLayout title;
    String numbers = "";
    /**
     * Starts as an empty array, so if the extra fails to parse the request still sends an empty
     * phoneBooks array.
     */
    JSONArray jsonArray = new JSONArray();

    {
        // The instance initializer creates the parser singleton and comparator before any list
        // callback can call sortList.
        characterParser = CcCharacterParser.getInstance();
        pinyinComparator = new CcPinyinComparator();
    }

    /**
     * 请求地址
     *
     * @return
     */
    @Override
    public String getUrl() {
        return "http://api.example/appapi/friend/uploadPhoneBook";
    }

    /**
     * 请求参数
     *
     * @return
     */
    @Override
    public Object[] getParam() {
        return new Object[]{"cardCode", cardCode, "phoneBooks", jsonArray};
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    @Override
    protected Class getObjClz() {
        return PlusFriendModel.class;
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
        titleLayout.setDefault("添加好友");
        StatusBarCompat.compatByColorId(this, R.color.title_bg);

    }

    /**
     * 列表适配器
     *
     * @return
     */
    @Override
    protected SuperAdapter getListAdapter() {
        // The adapter is also kept in a field because onTouchingLetterChanged asks it for letter
        // positions.
        return adapter = new Plus2FriendAdapter(baseContext, mData, cardCode);
    }

    @Override
    public void initDefaultDatas(Intent intent) {
        super.initDefaultDatas(intent);
        numbers = intent.getStringExtra("jsonarray");
        try {
            // On a JSONException the stack trace is printed and jsonArray keeps its previous
            // value.
            jsonArray = new JSONArray(numbers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // Both friend-change broadcasts request the list again with the same phone book.
        addReceivers("RefreshMyFriendActivity", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                getThreadType(0,false);
            }
        });
        addReceivers("refreshNewMyFriendActivity", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                getThreadType(0,false);
            }
        });
    }

    @Override
    public void initDefaultData(Intent intent) {
        super.initDefaultData(intent);
        userInfo = commomUtil.getUserInfo();
    }

    @Override
    protected void updateList(int dataCode) {
        // Sorting runs before the base call, so the base class shows rows already in letter order.
        // Other data codes skip the sort.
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

    /**
     * 按拼音首字母给列表排序
     */
    public void sortList() {
        // An empty list is left alone. Null rows are skipped when stamping but stay in the list
        // for the sort.
        if (CcStringUtil.checkListNotEmpty(list)) {
            for (PlusFriendModel plusFriendModel : list) {
                if (plusFriendModel != null) {
                    // firstName is derived from the phone book name by
                    // characterParser.getFirstChar.
                    plusFriendModel.setFirstName(characterParser.getFirstChar(plusFriendModel.getPhoneBookName()));//拼音数据
                }
            }
            Collections.sort(list, pinyinComparator);
        }


    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Starts at 0, so with no adapter yet the list scrolls to position 1.
        int position = 0;
        if (adapter != null) {
            position = adapter.getPositionForSection(s.charAt(0));
        }
        // A found index is shifted by one before scrolling: a letter first found at index 3
        // scrolls to 4. When the letter is not found, only a letter containing # scrolls to the
        // top, and any other missing letter leaves the list where it is. An empty letter string
        // fails at charAt(0).
        if (position != -1) {
            ((RecyclerView) viewList).getLayoutManager().scrollToPosition(position + 1);// RecyclerView滚动到制定位置
        } else if (s.contains("#")) {
            ((RecyclerView) viewList).scrollToPosition(0);// RecyclerView滚动到列表头部
        }
    }
}
