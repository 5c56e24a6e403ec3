/*
 * Fragment form of the friend list, with the same endpoint, phone parameter, first-letter sorting
 * and side-bar jumping as MyFriendActivity, but with no title, entry type or broadcast receivers.
 * NowBaseListFragment drives loading, while this class supplies the URL, model class, adapter and
 * sorting hooks. refreshs lets a caller request the list again.
 */
package com.elnolin.org.myfriend;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.pinyin.CcCharacterParser;
import com.elnolin.org.base.circle.util.pinyin.CcPinyinComparator;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.util.city.SideBar;
import com.elnolin.org.myfriend.adapter.MyFragmentFriendAdapter;
import com.elnolin.org.myfriend.model.MyFriendModel;

import java.util.Collections;

import org.json.JSONArray;

/**
 * 我的好友界面
 */

public class MyFriendFragment extends NowBaseListFragment<MyFriendModel> implements SideBar.OnTouchingLetterChangedListener {


    public CcCharacterParser characterParser = CcCharacterParser.getInstance();
    public CcPinyinComparator pinyinComparator = new CcPinyinComparator();
    MyFragmentFriendAdapter adapter;
    /**
     * Read once when the fragment object is constructed, so getParam sends the phone held at that
     * moment.
     */
    UserInfo userInfo = commomUtil.getUserInfo();
    public JSONArray jsonarray = new JSONArray();


    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_myfriend_fragment;
    }

    @Override
    public String getUrl() {
        return "http://api.example/appapi/friend/getFriendMemberList";
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }


    @Override
    public boolean getShowTitle() {
        return false;
    }


    @Override
    protected void initOtherView() {
        // Views are looked up in the fragment's inflated view rather than the activity.
        SideBar mSideBar = (SideBar) view.findViewById(R.id.school_friend_sidrbar);
        TextView mDialog = (TextView) view.findViewById(R.id.school_friend_dialog);
        mSideBar.setTextView(mDialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public boolean getShowImageNone() {
        return false;
    }

    @Override
    protected SuperAdapter getListAdapter() {
        // Kept in the field so the side-bar handler can look up section positions.
        return adapter = new MyFragmentFriendAdapter(baseContext, mData);
    }

    @Override
    protected void updateList(int dataCode) {
        // Sorting runs before the base class applies the data; other data codes pass through
        // unsorted.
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
        return new Object[]{"phone", userInfo.getPhone()};
    }

    public void sortList() {
        if (CcStringUtil.checkListNotEmpty(list)) {
            for (MyFriendModel model : list) {
                if (model != null) {
                    // Keys come from the remark name, then the nickname, then the default new-user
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
    public void onTouchingLetterChanged(String s) {
        // Same jump rule as the activity: scroll one past the section's position, or to the top
        // for a "#" touch with no section.
        int position = 0;
        if (adapter != null) position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            ((RecyclerView) viewList).getLayoutManager().scrollToPosition(position + 1);
        } else if (s.contains("#")) {
            ((RecyclerView) viewList).scrollToPosition(0);
        }
    }

    /**
     * Calls getThreadType with 0 and true, unlike the activity's broadcast reload, which passes
     * false.
     */
    public void refreshs() {
        getThreadType(0, true);
    }
}
