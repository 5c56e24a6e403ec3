/*
 * Provides a one-line text editor whose title, label, initial text and submit action depend on the
 * editType extra. Login and reservation types hand the typed text back by broadcast and close;
 * nickname and backup phone go through the update-user presenter, whose result arrives in
 * _update_user; a friend remark is posted directly over HTTP. initDefaultData must set type before
 * setRootView runs initHead_button, and initHead_button must fill content and mytitle before
 * initView shows them.
 */
package com.elnolin.org.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;
import qqkj.qqkj_data_library.data.popc.view.user.update.ViewPopcUpdateUserInterface;
import qqkj.qqkj_data_library.data.presenter.user.update.PresenterPopcUpdateUserImpl;
import qqkj.qqkj_data_library.data.presenter.user.update.PresenterUpdateUserInterface;

public class MineEdit2Activity extends BaseActivity implements
		ViewPopcUpdateUserInterface {
	/**
	 * Values of the editType extra; they pick the branch both in initHead_button and in the submit
	 * handler.
	 */
	public static final int TYPE_USER_NICKNAME = 0;
	public static final int TYPE_USER_REMARK = 1;   //好友备注
	public static final int TYPE_USER_FOR_LOGIN_NICKNAME = 2; //登录昵称
	public static final int TYPE_USER_FOR_LOGIN_PHONE = 3;    //登录手机号
	public static final int TYPE_USER_FOR_RESERVE_PHONE = 4;   //微预定 联系人电话
    public static final int TYPE_USER_FOR_RESERVE_PEOPLE_NUM = 5; //微预定 就餐人数
	public static final int TYPE_USER_PHONE2 = 6;//备用手机号（非登录用手机号）

	private EditText editText;
	private TextView edit_title;
    TextView edit_button;
	public int type = TYPE_USER_NICKNAME;
	String title = "";
	String content = "";
	String mytitle = "";
	public int min = 1;
	public int Max = 12;
	UserInfo userInfo;
	/**
	 * filedName and opType are set only for the nickname and backup phone types; opType selects
	 * which field save fills.
	 */
	String filedName;
	String opType;
	private PresenterUpdateUserInterface _presenter;
	String friendMemberId;
	/**
	 * Friend's member id for the remark request, taken from the mId extra, 0 when absent.
	 */
	int mId;

	public MineEdit2Activity() {
	}

	@Override
	public void initDefaultData(Intent intent) {
		type = intent.getIntExtra("editType", TYPE_USER_NICKNAME);
        if (type == TYPE_USER_REMARK){
			// Remark saving needs the current user's card code, so the user is loaded only for
			// this type, the only type that reaches save2.
			mId = intent.getIntExtra("mId",0);
			userInfo = GlobalUserKt._get_user_info_popc(this);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_edit2);
		StatusBarCompat.compatByColorId(this, R.color.title_bg);
		initHead_button(this);
		// The presenter reports its result back through this activity's _update_user.
		_presenter = new PresenterPopcUpdateUserImpl(this);

	}

	@Override
	protected void initHead_button(Activity activity) {
		initTitleView(0, null);
		switch (type) {
		case TYPE_USER_NICKNAME:
			title = "设置昵称";
			mytitle = "昵称";
			Max = 12;
			min = 1;
			opType = "cmnickname";
			filedName = "cmnickname";
			// Only nickname and backup phone are prefilled from the stored user; every other type
			// starts with an empty field.
			content = GlobalUserKt._get_user_info_popc(baseContext)
					.getCmnickname();
			break;
		case TYPE_USER_REMARK:
			title = "修改备注名";
			mytitle = "备注名";
			Max = 12;
			min = 1;
			break;
		case TYPE_USER_FOR_LOGIN_NICKNAME:
			title = "设置真实姓名";
			mytitle = "真实姓名";
			Max = 12;
			min = 1;
			break;
		case TYPE_USER_FOR_LOGIN_PHONE:
			title = "备用手机号";
			mytitle = "手机号";
			Max = 12;
			min = 1;
			break;
		case TYPE_USER_FOR_RESERVE_PHONE:
			title = "预订手机号";
			mytitle = "手机号";
			Max = 12;
			min = 1;
			break;
        case TYPE_USER_FOR_RESERVE_PEOPLE_NUM:
            title = "就餐人数";
            mytitle = "人数";
            Max = 12;
            min = 1;
            break;
		case TYPE_USER_PHONE2:
			title = "备用手机号";
			mytitle = "手机号";
			Max = 12;
			min = 1;
			opType = "cmmobile2";
			filedName = "cmmobile2";
			content = GlobalUserKt._get_user_info_popc(baseContext)
					.getCmmobile2();
			break;
		}
		titleLayout.setDefault(title);
		edit_button= (TextView) findViewById(R.id.edit_button);
		edit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = editText.getText().toString();
				// These two types send the text to receivers of the MainNewLoginActivity3 action,
				// with the type as a string such as "2", and close without an empty check.
				if (type == TYPE_USER_FOR_LOGIN_NICKNAME || type == TYPE_USER_FOR_LOGIN_PHONE) {
					Intent intent = new Intent("MainNewLoginActivity3");
					intent.putExtra("type", type+"");
					intent.putExtra("str",s);
					sendBroadcast(intent);
					finish();
				}else if(type == TYPE_USER_FOR_RESERVE_PHONE || type == TYPE_USER_FOR_RESERVE_PEOPLE_NUM){
					Intent intent = new Intent("ReserveShopDetialActivity");
					intent.putExtra("type", type+"");
					intent.putExtra("str",s);
					sendBroadcast(intent);
					finish();
				}else if (type == TYPE_USER_PHONE2) {
					if (CcStringUtil.checkNotEmpty(s, "内容不能为空")) {
						save(s);
					}
				} else if (min > 0) {
					if (CcStringUtil.checkNotEmpty(s, "内容不能为空")) {
						if (type == TYPE_USER_REMARK){
							save2(s);
						}else {
							save(s);
						}
					}
				} else {
					if (type == TYPE_USER_REMARK){
						save2(s);
					}else {
						save(s);
					}
				}
			}
		});
	}

	private void save(final String value) {//修改昵称或备用手机号
		// A fresh UserInfo carries only the edited field, so the update sends just that value; for
		// any other opType the object stays empty.
		UserInfo userInfo = new UserInfo();
		if ("cmnickname".equals(opType)) {
			userInfo.setCmnickname(value);
		} else if ("cmmobile2".equals(opType)) {
			userInfo.setCmmobile2(value);
		}
		_presenter._update_user_by_phone(userInfo);
	}

	/**
	 * 修改好友备注
	 */
	private void save2(final String value){
		// Posts the remark for friend mId under the current user's card code. On success the new
		// remark is broadcast to RefreshMyFriendActivity receivers and the screen closes; on error
		// a toast is shown and it stays open, and an empty response does nothing.
		new HttpUtils().setUrl("http://api.example/api/friend/updateFriendRemark")
				.setParams("cardCode",userInfo.getCardCode(),"friendMemberId",mId,"remark", value)
				.setMode(HttpUtils.Mode.Flag)
				.setClass(UserInfo.class)
				.post(new HttpHandler() {
					@Override
					public void hasError(){
						showToast("修改失败");
					}

					@Override
					public void hasNoData() {
					}

					@Override
					public void dealMessage(Message msg) {
						showToast("修改成功");
						Intent intent = new Intent("RefreshMyFriendActivity");
						intent.putExtra("remark",value);
						sendBroadcast(intent);
						finish();
					}
				});
	}

	@Override
	public void initView() {

		editText = (EditText) initView(R.id.edit);
		edit_title = (TextView) initView(R.id.edit_title);
		// Reservation phone and head count accept only numeric input, which relies on type already
		// being set.
		if(type == TYPE_USER_FOR_RESERVE_PHONE || type == TYPE_USER_FOR_RESERVE_PEOPLE_NUM){
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		edit_title.setText(mytitle);
		editText.setText(content);
	}

	@Override
	public void getData() {

	}

	@Override
	public void registerReceivers() {

	}

	@Override
	public void doAction() {

	}

	@Override
	public void _update_user(boolean _result, @NotNull String _error) {
        if (_result) {
        	sendBroadcast(new Intent("RefreshMineInformationActivity"));
        	finish();
        	
        }
		showToast(_error);
    
	}
}
