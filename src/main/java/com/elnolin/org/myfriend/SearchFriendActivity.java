/*
 * Searches members by keyword as the user types, using its own layout with a back button and a
 * ClearEditText instead of the shared title. Nothing loads on open. Each non-empty edit stores
 * keyword and asks the base class for data, and clearing the field empties both keyword and the
 * adapter. getThreadType drops the first request it receives and forwards every later one, and
 * broadcasts reload only while a keyword is set.
 */
package com.elnolin.org.myfriend;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.view.edittext.ClearEditText;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.myfriend.adapter.SearchFriendAdapter;
import com.elnolin.org.myfriend.model.SearchFriendModel;

public class SearchFriendActivity extends NowBaseListActivity<SearchFriendModel> {

    ImageView searchfriend_back;
    public ClearEditText searchfriend_edit;
    ImageView searchfriend_clear;//清楚搜索内容

    String keyword;
    /**
     * Gate for getThreadType. It stays false until the first call has been swallowed.
     */
    boolean isfirst = false;

    /**
     * 设置根布局
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_searchfriend);
    }

    /**
     * 请求地址
     *
     * @return
     */
    @Override
    public String getUrl() {
        return "http://api.example/appapi/friend/selectFriendMember";

    }

    /**
     * 请求参数
     *
     * @return
     */
    @Override
    public Object[] getParam() {
        // keyword is null until the first edit and "" after the field is cleared.
        return new Object[]{"cardCode", cardCode, "keyword", keyword};
    }

    @Override
    protected Class getObjClz() {
        return SearchFriendModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    /**
     * 初始化其他控件
     */
    @Override
    protected void initOtherView() {
        searchfriend_back = (ImageView) findViewById(R.id.searchfriend_back);
        searchfriend_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchfriend_edit = (ClearEditText) findViewById(R.id.searchfriend_edit);
        searchfriend_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change with content sends a request with the full current text.
                // Typing ab asks for a, then for ab, unless the first of these is the call
                // getThreadType drops.
                if (CcStringUtil.checkNotEmpty(editable.toString())) {
                    keyword = editable.toString();
                    getThreadType(0,false);
                } else {
                    // Resetting keyword to "" keeps the broadcast receivers from reloading an
                    // empty search.
                    keyword = "";
                    adapter.clear();
                }
            }
        });
    }


    @Override
    public void getThreadType(int types, boolean isShow) {
        // The first call, whichever code makes it, only flips isfirst and loads nothing. From then
        // on calls pass straight to the base class.
        if (isfirst) {
            super.getThreadType(types, isShow);
        } else
            isfirst = true;

    }

    @Override
    public boolean isAutoLoad() {
        // There is no automatic first load; results come only from text changes or broadcasts.
        return false;
    }

    /**
     * 列表适配器
     *
     * @return
     */
    @Override
    protected SuperAdapter getListAdapter() {
        return new SearchFriendAdapter(baseContext, mData);
    }

    /**
     * 是否为整形，纯数字.
     *
     * @param strNum the str num
     * @return true, if is digit
     */
    public boolean isDigit(String strNum) {
        // Matches one or more ASCII digits over the whole string: "123" is true, while "" and
        // "12a" are false. A null argument throws.
        return strNum.matches("[0-9]{1,}");
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // Friend-change broadcasts repeat the current search, but only while a keyword is set.
        addReceivers("RefreshMyFriendActivity", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                if (CcStringUtil.checkNotEmpty(keyword))
                    getThreadType(0,false);
            }
        });
        addReceivers("refreshNewMyFriendActivity", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                if (CcStringUtil.checkNotEmpty(keyword))
                    getThreadType(0,false);
            }
        });
    }
}
