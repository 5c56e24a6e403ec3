/*
 * Shows the signed-in user's profile (nickname, birthday, sex, avatar, second phone, address) and
 * lets each row be edited through a picker, a bottom popup or a separate edit screen. Tapping a
 * row sets opType, and the picker or upload callback later passes the chosen value to save, which
 * copies only that field into a fresh UserInfo and sends it to the update presenter. The presenter
 * answers through _update_user, which reloads the cached user and redraws the rows through
 * initByUserInfo. Avatar changes arrive as a "refreshUserHead" broadcast, go through handlerHead
 * to be resized and uploaded, and the upload result is fed back into save. initView and getData
 * both read userInfo, so initDefaultData must have loaded it before they run.
 */
package com.elnolin.org.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.CcFileUtil;
import com.elnolin.org.base.circle.util.CcImageUtil;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.circle.view.imageview.CcCircleImageView;
import com.elnolin.org.base.circle.view.popup.PopBottomMenu;
import com.elnolin.org.base.util.UploadFileUtil;
import com.elnolin.org.imageutil.popup.PopBottomPhoto;
import com.elnolin.org.login.cityselect.MyCityPicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;
import qqkj.qqkj_data_library.data.popc.view.upload.ViewPopcUploadInterface;
import qqkj.qqkj_data_library.data.popc.view.user.update.ViewPopcUpdateUserInterface;
import qqkj.qqkj_data_library.data.presenter.upload.PresenterPopcUploadImpl;
import qqkj.qqkj_data_library.data.presenter.upload.PresenterUploadInterface;
import qqkj.qqkj_data_library.data.presenter.user.update.PresenterPopcUpdateUserImpl;
import qqkj.qqkj_data_library.data.presenter.user.update.PresenterUpdateUserInterface;

public class MineInformationActivity extends BaseActivity implements View.OnClickListener, ViewPopcUpdateUserInterface, ViewPopcUploadInterface {

	LinearLayout information_nc;
	LinearLayout information_sr;
	LinearLayout information_xb;
	
	LinearLayout information_tx;

	TextView information_layout_phone;
	
	LinearLayout information_layout_phone2;
	
	/**
	 * 位置
	 */
	LinearLayout information_layout_place;

	TextView information_text_nc;
	TextView information_text_sr;
	TextView information_text_xb;

	TextView information_text_phone2;
	TextView information_text_place;
	
	/**昵称、、性别 、手机号码*/
	OptionsPickerView Sex;
	/**
	 * Picker rows in display order: index 0 is 女 (female) and index 1 is 男 (male), which
	 * onOptionsSelect maps to "F" and "M". The list stays empty until getData fills it.
	 */
	ArrayList<String> sexs = new ArrayList<String>();

	Dialog dialogShow;
	
	private UserInfo userInfo;

	String content = "";

	/**
	 * opType names the one field that the next save call writes, and each row's click handler sets
	 * it before opening its picker or popup.
	 */
	String opType;
	String filedName;
    /**头像*/
    CcCircleImageView userhead;
    
	/**
	 * 日期选择器
	 */
	TimePickerView pvTime;
	Calendar calendar = null;
	Calendar calendar2;
	
	/**
	 * With current year Y, the birthday picker allows years from Y-90 to Y-1.
	 */
	int max = 1; // 时间选择器。max 选择器最大是选当年-max
	int min = 90; // 时间选择器。min 选择器最小往前数-min
	
    PopBottomMenu popBottomHead;

	/**
	 * 选择地址用的
	 */
	MyCityPicker pvCity;
	UploadFileUtil uploadFileUtil = UploadFileUtil.getInstance();
	
    private PresenterUpdateUserInterface _presenter_user;
	private PresenterUploadInterface _presenter_upload;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_information);
	}

	@Override
	public void initView() {
		initTitleView(0, null);
		titleLayout.setDefault("");
		StatusBarCompat.compatByColorId(this, R.color.title_bg);
		StatusBarUtil.darkMode(this);
		// Both presenters take this activity as their view, so their results come back through
		// _update_user and the _upload_* callbacks below.
		_presenter_user=new PresenterPopcUpdateUserImpl(this);
		_presenter_upload=new PresenterPopcUploadImpl(this);
        
		information_tx = (LinearLayout)findViewById(R.id.information_layout_tx);
		information_nc = (LinearLayout) findViewById(R.id.information_layout_nc);
		information_sr = (LinearLayout) findViewById(R.id.information_layout_sr);
		information_xb = (LinearLayout) findViewById(R.id.information_layout_xb);
		information_text_phone2 = (TextView) findViewById(R.id.information_text_phone2);
		
		information_text_place = (TextView) findViewById(R.id.information_text_place);
		
		userhead = (CcCircleImageView) findViewById(R.id.mine_circluimage);
		information_text_nc = (TextView) findViewById(R.id.information_text_nc);
		information_text_sr = (TextView) findViewById(R.id.information_text_sr);
		information_text_xb = (TextView) findViewById(R.id.information_text_xb);

		information_layout_phone = (TextView) findViewById(R.id.information_layout_phone);
		information_layout_phone2 = (LinearLayout) findViewById(R.id.information_layout_phone2);
		information_layout_place = (LinearLayout) findViewById(R.id.information_layout_place);
		
		information_tx.setOnClickListener(this);
		information_nc.setOnClickListener(this);
		information_sr.setOnClickListener(this);
		information_xb.setOnClickListener(this);
		information_layout_phone2.setOnClickListener(this);
		information_layout_place.setOnClickListener(this);
		
		//城市选择器
		pvCity = new MyCityPicker.Builder(this)
							.textSize(16)
							.titleBackgroundColor("#F5F5F5")
							.confirTextColor("#057DFF")
							.cancelTextColor("#057DFF")
							.province("上海市")
							.city("上海市")
							.district("闵行区")
							.textColor(Color.parseColor("#000000"))
							.provinceCyclic(true)
							.cityCyclic(false)
							.districtCyclic(false)
							.visibleItemsCount(7)
							.itemPadding(10).build();
		
		// The three address levels are written into the local userInfo first, because save's
		// cmadd1 branch reads them from there and ignores its argument. The row is then redrawn at
		// once, before the server replies.
		pvCity.setOnCityItemClickListener(new MyCityPicker.OnCityItemClickListener() {
			@Override
			public void onSelected(String... citySelected) {
				userInfo.setCmadd1(citySelected[0]);
				userInfo.setCmadd2(citySelected[1]);
				userInfo.setCmadd3(citySelected[2]);
				save(citySelected[0]);
				initByUserInfo();
			}
		});
		
		//性别选择框
		Sex = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// Index 0 is 女 in sexs, so it is saved as "F"; any other index is saved as "M".
				if (options1 == 0) {
					//女
					MineInformationActivity.this.save("F");
				} else {
					//男 
					MineInformationActivity.this.save("M");
				}
			}
		}).build();
		Sex.setPicker(sexs);
		
		// 控制时间范围(如果不设置范围，则使用默认时间1900-2100年)
		// 出生日期作为选择器的初始日期
		if(CcStringUtil.checkNotEmpty(userInfo.getCmbirthday())){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(userInfo.getCmbirthday());
				calendar = Calendar.getInstance();
				calendar.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}else{//如果没有出生日期，则默认选择当前时间的年份减一年
			//设置出生日期获设置范围都需要使用Calendar 对象
			Date date =new Date();
			//当前日期
			calendar = Calendar.getInstance(); 
			calendar.setTime(date); 
			// One year back equals the picker's upper bound (current year minus max, which is 1),
			// so the default is the latest year that can be selected.
			calendar.add(Calendar.YEAR,-1);
			calendar.getTime();
			}
		
		Date date =new Date();
		// calendar2 only supplies the current year for the setRange bounds below.
		calendar2 = Calendar.getInstance(); 
		calendar2.setTime(date);
		//时间选择器 ，自定义布局
		pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			// The chosen date is formatted as yyyy-MM-dd, the same pattern used above to parse the
			// stored birthday, so values round-trip.
			@Override
			public void onTimeSelect(Date date, View v) {// 选中事件回调
				//这里回调过来的v,就是show()方法里面所添加的 View 参数，如果show的时候没有添加参数，v则为null
				save(""+getTime(date));
			}
		})
				.setType(new boolean[]{true, true, true, false, false, false})
				.setDate(calendar)
				.setRange(calendar2.get(Calendar.YEAR) - min,calendar2.get(Calendar.YEAR)-max )
				.build();
		
		// Runs after every picker is built, so the rows show the cached values when the screen
		// opens.
		initByUserInfo();
	}

	private String getTime(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	@Override
	public void getData() {
		// Order matters: onOptionsSelect treats index 0 as female.
		sexs.add("女");
		sexs.add("男");
		information_layout_phone.setText(userInfo.getPhone());
	}

	@Override
	public void initDefaultData(Intent intent) {
		// Loads the cached profile that the rest of the screen reads and edits.
		userInfo = GlobalUserKt._get_user_info_popc(this);
	}

	@Override
	public void onClick(View v) {
		// Every case in the switch sets intent to null, so the startActivityForResult call below
		// only runs for a clicked id that no case matches.
		Intent intent = new Intent(baseContext, MineEditActivity.class);
		switch (v.getId()) {
			case R.id.information_layout_tx://修改头像
				intent=null;
				opType = "cmimagepath";
				filedName = "cmimagepath";
				editUserHead();
				break;
			case R.id.information_layout_nc:
				intent=null;
				Intent intent2=new Intent(baseContext, MineEdit2Activity.class);
				// Nickname and second phone are edited on MineEdit2Activity and told apart by
				// editType (0 here, 6 for the second phone).
				intent2.putExtra("editType", 0);
				startActivity(intent2);
				break;
	
			case R.id.information_layout_xb:
				intent=null;
				// sexs is empty if getData has not run yet, in which case a toast is shown instead
				// of the picker.
				if (sexs.size() > 0) {
					opType = "cmsex";
					filedName = "cmsex";
					content = userInfo.getCmsex();
					Sex.show();
				} else {
					showToast("暂无内容");
				}
				break;
			case R.id.information_layout_sr:
				intent=null;
				opType = "cmbirthday";
				filedName = "cmbirthday";
				content = userInfo.getCmbirthday();
				pvTime.show();
				break;
	
			case R.id.information_layout_phone2:
				intent=null;
				Intent intent3=new Intent(baseContext, MineEdit2Activity.class);
				intent3.putExtra("editType", 6);
				startActivity(intent3);
				break;
			case R.id.information_layout_place://////地址
				intent=null;
				opType = "cmadd1";
				filedName = "cmadd1";
				pvCity.show();
				break;
		}
		if (intent != null) {
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initByUserInfo() {
		information_text_nc.setText(userInfo.getCmnickname());
		// Birthday is shown with slashes, so yyyy-MM-dd becomes yyyy/MM/dd.
		String mystr = userInfo.getCmbirthday().replace("-","/" );
		information_text_sr.setText(""+mystr);
		// Any stored value other than "M" or "F" leaves the sex row blank.
		if("M".equals(userInfo.getCmsex())){
			information_text_xb.setText("男");
		}else if("F".equals(userInfo.getCmsex())){
			information_text_xb.setText("女");
		}else{
			information_text_xb.setText("");
		}
		// The avatar is only loaded when a path is stored; the mipmap passed along is the default
		// head image.
		if(CcStringUtil.checkNotEmpty(userInfo.getCmimagepath())){
			commomUtil.imageLoaderUtil.display(userInfo.getCmimagepath(),userhead,new int[]{R.mipmap.vipinfo_head_image});
		}
		information_text_phone2.setText(userInfo.getCmmobile2());
		// The three address parts are joined with no separator.
		information_text_place.setText(userInfo.getCmadd1()+userInfo.getCmadd2()+userInfo.getCmadd3());
	}
	
	/**
	 * 保存修改用户信息
	 * 保存用户被修改的信息 opType 判断修改哪一项
	 */
	private void save(String str) {
		
		// Because the object is new, only the field selected by opType is filled before
		// _update_user_by_phone. If opType matches no branch, the object goes out with nothing
		// set.
		UserInfo userInfos=new UserInfo();//重新构建对象会少一些参数如微信，签名，qq
		if ("cmbirthday".equals(opType)) {
			userInfos.setCmbirthday(str);
		} else if ("cmsex".equals(opType)) {
			userInfos.setCmsex(str);
		} else if ("cmimagepath".equals(opType)) {
			userInfos.setCmimagepath(str);
		}else if ("cmadd1".equals(opType)) {
			// The address branch ignores str and takes all three levels from userInfo, which the
			// city listener has just updated.
			userInfos.setCmadd1(userInfo.getCmadd1());
			userInfos.setCmadd2(userInfo.getCmadd2());
			userInfos.setCmadd3(userInfo.getCmadd3());
		}
		this._presenter_user._update_user_by_phone(userInfos);
	}
	
    /**编辑用户头像*/
    private void editUserHead() {
        // The popup is built once and reused. Its return key "refreshUserHead" matches the
        // broadcast action that registerReceivers binds to broadcastReceiverHead.
        if (popBottomHead == null) {
            popBottomHead = new PopBottomPhoto(baseContext, 0).setReturn("refreshUserHead").setTitle("选择头像", 0, 0).setThirdBtn("查看大图", 0, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The third button opens the currently stored avatar URL in the image viewer.
                    startActivity(commomUtil.goHttpImageShow(new String[]{userInfo.getCmimagepath()}, 0, false));
                }
            });
        }
        popBottomHead.show(titleLayout);
    }

	@Override
	public void registerReceivers() {
		addReceivers("refreshUserHead", broadcastReceiverHead);
		// Lets another screen force this one to reload the cached user and redraw its rows.
		addReceivers("RefreshMineInformationActivity", new CcBroadcastReceiver() {
			@Override
			public void onReceived(Context context, Intent intent, Message msg) {
				userInfo = GlobalUserKt._get_user_info_popc(MineInformationActivity.this);
				initByUserInfo();
			}
		});
	}
	
	BroadcastReceiver broadcastReceiverHead = new CcBroadcastReceiver() {
		@Override
		public void onReceived(Context context, Intent intent, Message msg) {
			// Moves the picked image path into the message so the upload work runs in
			// handleMessage.
			msg.obj = intent.getStringExtra("picPath");
			handlerHead.sendMessage(msg);
		}
	};
	
	List<String> listHead = new ArrayList<>();
	/**更换头像的接收器*/
	Handler handlerHead = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listHead.clear();
			String picPath = msg.obj.toString(); // 图片路径
			// The loading dialog stays open until _upload_result dismisses it, or until the catch
			// below does if preparing the file fails.
			dialogShow=commomUtil.showLoadDialog();
			try{
				// The current time in milliseconds gives each resized copy its own file name in
				// the temporary directory.
				String filePath = CcFileUtil.getFileTemporaryDir() + File.separator + System.currentTimeMillis() + ".jpg";
				// Writes a scaled copy, with limits 480 and 800, to filePath and passes the degree
				// value read from the source picture. Only this copy is uploaded.
				CcImageUtil.revitionImageSize(picPath, filePath, 480, 800,CcImageUtil.readPictureDegree(picPath));
				String[] strings=new String[]{filePath};
				_presenter_upload._upload_user_head(strings);
			} catch (Exception e){
				dialogShow.dismiss();
				e.printStackTrace();
				e.printStackTrace();
			}
		}
	};

	@Override
	public void _update_user(boolean _result, @NotNull String _error) {
		// On success the screen reloads from the global store instead of merging the partial
		// object it sent. The presenter's message is shown as a toast in either case.
		if(_result){
			userInfo = GlobalUserKt._get_user_info_popc(this);
			initByUserInfo();
		}
		showToast(_error);
	}

	@Override
	public void _upload_index(int _index) {

	}

	@Override
	public void _upload_result(boolean _result, @NotNull String[] _success_file_path, @NotNull String _error) {
		if(_result){
			// Only the first uploaded path is used. opType is still "cmimagepath" from the avatar
			// click, so save writes the avatar field.
			save(_success_file_path[0]);
		}else {
			showToast(_error);
		}
		// Closes the dialog opened in handlerHead on both success and failure.
		dialogShow.dismiss();
	}

	@Override
	public void _upload_progress(int _progress) {

	}
}
