/*
 * Settings screen with the cache size, cache clearing, an about page, a version toast and logout.
 * getData shows the cache size from DataCleanManager, and clearing wipes the data and resets the
 * label without measuring again. Logout goes through a confirmation dialog whose left button calls
 * the presenter. The result returns in _login_out, which on success clears the stored userId,
 * broadcasts "backFirstFragment" and finishes, and which shows the presenter's message either way.
 */
package com.elnolin.org.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.EmptyActivity;
import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.util.DataCleanManager;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.data.popc.view.user.logout.ViewPopcLogoutInterface;
import qqkj.qqkj_data_library.data.presenter.user.logout.PresenterLogoutInterface;
import qqkj.qqkj_data_library.data.presenter.user.logout.PresenterPopcLogoutImpl;

/**
 * 设置页面
 */
public class MineSettingActivity extends BaseActivity implements View.OnClickListener, ViewPopcLogoutInterface {
    LinearLayout setting_qingchu;
    LinearLayout setting_genxing;
    LinearLayout setting_about;
    Button setting_button;

    /**
     * 大小
     */
    TextView setting_text;

    /**
     * 当前版本号
     */
    String version;

    /**
     * 弹框提示
     */
    MessageDialog dialogExit = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        initTitleView(0, null);
        titleLayout.setDefault("");
        // 全透明（非沉浸）状态栏, 有助于显示背景图（缺点：不能英文反色）
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        setting_qingchu = (LinearLayout) findViewById(R.id.setting_qingchu);
        setting_genxing = (LinearLayout) findViewById(R.id.setting_genxing);
        setting_about = (LinearLayout) findViewById(R.id.setting_about);
        setting_button = (Button) findViewById(R.id.setting_button);
        setting_text = (TextView) findViewById(R.id.setting_text);
        setting_qingchu.setOnClickListener(this);
        setting_genxing.setOnClickListener(this);
        setting_about.setOnClickListener(this);
        setting_button.setOnClickListener(this);
        // The presenter is created here with this activity as its view, so the logout result
        // arrives in _login_out below; its field is declared at the end of the class.
        _presenter_logout = new PresenterPopcLogoutImpl( this);
    }


    @Override
    public void getData() {
        try {
            // If measuring the cache throws, the trace is printed and the label keeps its layout
            // text.
            setting_text.setText(DataCleanManager.getTotalCacheSize(baseContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDefaultData(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_qingchu:// 清除缓存
                DataCleanManager.cleanApplicationData(baseContext);
                showToast("缓存清除完成");
                // The label is set to a fixed "0.0KB" instead of measuring the cache again.
                setting_text.setText("0.0KB");
                break;
            case R.id.setting_about:// 关于我们
                // EmptyActivity receives only a title extra for the about page.
                Intent intent2 = new Intent(baseContext, EmptyActivity.class).putExtra("empty_title", "关于我们");
                startActivity(intent2);
                break;
            case R.id.setting_genxing:
                // No request is made; the toast text is fixed.
                showToast("已是最新版本");
                break;
            case R.id.setting_button:
                // getIns receives the previous dialogExit and its result replaces the field; the
                // left button starts logout and the right button adds no action of its own.
                dialogExit = MessageDialog.getIns(baseContext, dialogExit).setDialogTitle(baseContext.getResources().getString(R.string.exit_app_user)).setDialogMsg("").setDoubleBtn(null, null, new MessageDialog.OnDoubleBtnClick() {
                    @Override
                    public void onClickLeft(View v) {
                        _presenter_logout._login_out();
                    }

                    @Override
                    public void onClickRight(View v) {

                    }
                });
                dialogExit.setCancelable(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void _login_out(boolean _result, @NotNull String _error) {
        if(_result){
            // Clearing userId to an empty string and broadcasting "backFirstFragment" is how the
            // logout reaches the rest of the app; the screen then finishes.
            commomUtil.setDefaultValue("userId", "");
            Intent intent1 = new Intent("backFirstFragment");
            sendBroadcast(intent1);
            finish();
        }
        // The toast runs on both outcomes, after finish on success, so _error is shown whether or
        // not logout worked.
        showToast(_error);
    }

    private PresenterLogoutInterface _presenter_logout;
}
