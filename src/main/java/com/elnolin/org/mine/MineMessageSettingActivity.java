/*
 * Shows five notification switches and keeps each one as a "0" or "1" string under its own key
 * through commomUtil's default values. initDefaultData reads the stored strings, initView fills in
 * any missing key and picks each button's image, and onBtnClick flips a value and its image
 * together. "1" shows the mine_close image and "0" shows mine_open. A missing key starts as "0"
 * except message_time, which starts as "1".
 */
package com.elnolin.org.mine;

import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.button.CcButton;

public class MineMessageSettingActivity extends BaseActivity{
	
//	1.讨论
//	2.赞
//	3.评论
//	4.系统
	private String nofi_code_talk ;
	private String nofi_code_support ;
	private String nofi_code_comment ;
	private String nofi_code_system ;
	/**
	 * Unlike the other four flags, this one starts as "1" when nothing is stored.
	 */
	private String nofi_code_time ;
	
	private CcButton  notification_talk ;
	private CcButton  notification_support ;
	private CcButton  notification_comment ;
	private CcButton  notification_system ;
	private CcButton  notification_time ;
	
	
	@Override
	public void initDefaultData(Intent intent) {
		// The same five key strings are written again in initView and onBtnClick, and all three
		// places must use identical keys.
		nofi_code_talk = commomUtil.getDefaultValue("talk_message");
		nofi_code_support = commomUtil.getDefaultValue("support_message");
		nofi_code_comment = commomUtil.getDefaultValue("comment_message");
		nofi_code_system = commomUtil.getDefaultValue("system_message");
		nofi_code_time = commomUtil.getDefaultValue("message_time");
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_mine_messagesetting);
		StatusBarCompat.compatByColorId(this, R.color.bg_default);
	}
	
	@Override
	public void initView() {
		initTitleView(0, null);
		titleLayout.setDefault("消息设置");
		notification_talk = (CcButton) findViewById(R.id.notification_talk);
		notification_support = (CcButton) findViewById(R.id.notification_support);
		notification_comment = (CcButton) findViewById(R.id.notification_comment);
		notification_system = (CcButton) findViewById(R.id.notification_system);
		notification_time = (CcButton) findViewById(R.id.notification_time);
		// A stored "1" shows the closed image, and any other non-empty value shows the open one.
		// An empty value is treated as "0" and saved back.
		if(CcStringUtil.checkNotEmpty(nofi_code_talk)){
			notification_talk.setBackgroundResource("1".equals(nofi_code_talk)? R.mipmap.mine_close:R.mipmap.mine_open);
		}else{
			nofi_code_talk = "0";
			commomUtil.setDefaultValue("talk_message", nofi_code_talk);
			notification_talk.setBackgroundResource(R.mipmap.mine_open);
		}
		if(CcStringUtil.checkNotEmpty(nofi_code_support)){
			notification_support.setBackgroundResource("1".equals(nofi_code_support)? R.mipmap.mine_close:R.mipmap.mine_open);
		}else{
			nofi_code_support = "0";
			commomUtil.setDefaultValue("support_message", nofi_code_support);
			notification_support.setBackgroundResource(R.mipmap.mine_open);
		}
		if(CcStringUtil.checkNotEmpty(nofi_code_comment)){
			notification_comment.setBackgroundResource("1".equals(nofi_code_comment)?R.mipmap.mine_close:R.mipmap.mine_open);
		}else{
			nofi_code_comment = "0";
			commomUtil.setDefaultValue("comment_message", nofi_code_comment);
			notification_comment.setBackgroundResource(R.mipmap.mine_open);
		}
		if(CcStringUtil.checkNotEmpty(nofi_code_system)){
			notification_system.setBackgroundResource("1".equals(nofi_code_system)?R.mipmap.mine_close:R.mipmap.mine_open);
		}else{
			nofi_code_system = "0";
			commomUtil.setDefaultValue("system_message", nofi_code_system);
			notification_system.setBackgroundResource(R.mipmap.mine_open);
		}
		if(CcStringUtil.checkNotEmpty(nofi_code_time)){
			notification_time.setBackgroundResource("1".equals(nofi_code_time)?R.mipmap.mine_close:R.mipmap.mine_open);
		}else{
			// Because of this default, the time switch appears closed the first time the screen
			// opens.
			nofi_code_time = "1";
			commomUtil.setDefaultValue("message_time", nofi_code_time);
			notification_time.setBackgroundResource(R.mipmap.mine_close);
		}
	}

	@Override
	public void getData() {

	}

	public void onBtnClick(View arg0) {
		switch(arg0.getId()){
		case R.id.notification_talk:
			// The image is picked from the old value before it flips: "0" shows the closed image
			// and becomes "1". Any value other than "0" becomes "0" and shows the open image.
			notification_talk.setBackgroundResource("0".equals(nofi_code_talk)?R.mipmap.mine_close:R.mipmap.mine_open);
			nofi_code_talk = "0".equals(nofi_code_talk)? "1":"0";
			// Each tap is saved at once, so nothing has to be written when the screen closes.
			commomUtil.setDefaultValue("talk_message", nofi_code_talk);
			break;
		case R.id.notification_support:
			notification_support.setBackgroundResource("0".equals(nofi_code_support)?R.mipmap.mine_close:R.mipmap.mine_open);
			nofi_code_support = "0".equals(nofi_code_support)? "1":"0";
			commomUtil.setDefaultValue("support_message", nofi_code_support);
			break;
		case R.id.notification_comment:
			notification_comment.setBackgroundResource("0".equals(nofi_code_comment)?R.mipmap.mine_close:R.mipmap.mine_open);
			nofi_code_comment = "0".equals(nofi_code_comment)? "1":"0";
			commomUtil.setDefaultValue("comment_message", nofi_code_comment);
			break;
		case R.id.notification_system:
			notification_system.setBackgroundResource("0".equals(nofi_code_system)?R.mipmap.mine_close:R.mipmap.mine_open);
			nofi_code_system = "0".equals(nofi_code_system)? "1":"0";
			commomUtil.setDefaultValue("system_message", nofi_code_system);
			break;
		case R.id.notification_time:
			notification_time.setBackgroundResource("0".equals(nofi_code_time)?R.mipmap.mine_close:R.mipmap.mine_open);
			nofi_code_time = "0".equals(nofi_code_time)? "1":"0";
			commomUtil.setDefaultValue("message_time", nofi_code_time);
			break;
		}
	}

	@Override
	public void registerReceivers() {

	}

	@Override
	public void doAction() {
		
	}
	
}
