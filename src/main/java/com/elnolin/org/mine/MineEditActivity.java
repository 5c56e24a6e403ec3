/*
 * Edits one field of the cached user profile, chosen by the editType extra, with a length counter
 * under the input. initHead_button sets the title, field key and Max before initView builds the
 * length filter from Max, so a later change to Max would not limit input. The done button posts
 * the phone number and the new value to the member-update endpoint. On success the same value is
 * written into commomUtil's stored user and a refresh broadcast goes out before the screen closes.
 */
package com.elnolin.org.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.UserInfo;

public class MineEditActivity extends BaseActivity {
    public static final int TYPE_USER_BIRTHDAY = 1;
    public static final int TYPE_USER_GENDER = 2;
    public static final int TYPE_USER_SIGN = 3;
    public static final int TYPE_USER_ADDRESS = 4;
    public static final int TYPE_USER_JOBNAME = 5;

    private TextView textNum;
    private EditText editText;
    public int type = TYPE_USER_BIRTHDAY;
    String title = "";
    String content = "";
    public int min = 1;
    public int Max = 12;
    UserInfo userInfo;
    /**
     * opType and filedName hold the same key, used both as the request parameter name and as the
     * local user field to update.
     */
    String filedName;
    String opType;


    public MineEditActivity() {
    }

    @Override
    public void initDefaultData(Intent intent) {
        // Loaded here because initHead_button reads the birthday from it when setRootView calls
        // it.
        userInfo = commomUtil.getUserInfo();
        type = intent.getIntExtra("editType", TYPE_USER_BIRTHDAY);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_edit);
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        initHead_button(this);
    }

    @Override
    protected void initHead_button(Activity activity) {
        initTitleView(0, null);
        switch (type) {
            case TYPE_USER_BIRTHDAY:
                title = "修改生日";
                opType = filedName = "cmbirthday";
                // Birthday input is capped at 8 characters, so an 8-digit date shows 8/8; gender
                // keeps the default of 12.
                Max = 8;
                min = 1;
                content = userInfo.getCmbirthday();
                break;
            case TYPE_USER_GENDER:
                title = "修改性别";
                opType = filedName = "cmsex";
                break;

        }
        titleLayout.setDefault(title);
        // The right title button submits; empty text is refused while min is above 0.
        titleLayout.initRightButton3("完成", 0, 15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editText.getText().toString();
                if (min > 0) {
                    if (CcStringUtil.checkNotEmpty(s, "内容不能为空")) {
                        save(s);
                    }
                } else {
                    save(s);
                }
            }
        });
    }

    private void save(final String value) {
        // Sends the user's phone plus one parameter named by opType, for birthday a cmbirthday
        // parameter holding the typed value.
        new HttpUtils().setUrl("http://api.example/api/member/updateMemberInfo").setParams("phone", userInfo.getPhone(), opType, value)
                .setMode(HttpUtils.Mode.Object).setClass(UserInfo.class).post(new HttpHandler() {

            @Override
            public void hasNoData() {

            }

            @Override
            public void hasError() {
                showToast("修改失败");
            }

            @Override
            public void dealMessage(Message msg) {
                showToast("修改成功");
                // Keeps the cached user in step with the server so screens reading commomUtil see
                // the new value without fetching it again.
                commomUtil.setUserInfoValue(filedName, value);
                sendBroadcast(new Intent("RefreshMineInformationActivity"));
                finish();
            }
        });
    }

    @Override
    public void initView() {
        editText = (EditText) initView(R.id.edit);
        textNum = (TextView) initView(R.id.save_text_num);

        // The filter takes Max at this moment, so initHead_button must already have set it.
        InputFilter[] filters = {new InputFilter.LengthFilter(Max)};
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter shows current length over Max, for example 3 characters under a limit of
                // 12 gives 3/12.
                String s1 = editText.getText().toString();
                textNum.setText(s1.length() + "/" + Max);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setText(content);
        // Sets the counter for the initial text; content must not be null at this point.
        textNum.setText(content.length() + "/" + Max);
    }

    @Override
    public void getData() {
        // Re-reads the cached user so save sends the latest phone number.
        userInfo = commomUtil.getUserInfo();
    }

    @Override
    public void registerReceivers() {

    }

    @Override
    public void doAction() {

    }
}
