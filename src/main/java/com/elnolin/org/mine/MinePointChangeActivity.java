/*
 * Screen for trading points for the 唐道币 currency named in the title: the button only shows a
 * placeholder toast, and a keyboard listener puts "1" back into the amount field when it is left
 * blank. exchangeCent posts the amount as gold times num. On success it shows the remaining
 * points, refreshes the stored user info, broadcasts the new balance as "refreshpoint" and closes
 * the screen.
 */
package com.elnolin.org.mine;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.mine.util.Softkeyboardlistener;
import com.elnolin.org.mine.view.PointView;

public class MinePointChangeActivity extends BaseActivity {

    /**
     * 兑换信息
     */
    private PointView pointView;

    /**
     * 按钮点击
     */
    TextView pointchange_button;

    /**
     * 积分数量
     */
    TextView point_text;

    /**
     * 兑换数量
     */
    EditText etAmount;

    /**
     * 积分的唐道币
     */
    int gold = 1;

    /**
     * 现在的积分
     */
    int num;

    /**
     * 最开始的积分
     */
    int point;

    /**
     * 最大数量积分数量
     */
    int goldnum;

    /**
     * 用户数据
     */
    UserInfo userInfo;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_pointchange);
    }

    @Override
    public void getData() {
    }

    @Override
    public void initView() {
        initTitleView(0, null);
        titleLayout.setDefault("唐道币兑换");
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        pointView = (PointView) findViewById(R.id.pointchange_view);
        pointchange_button = (TextView) findViewById(R.id.pointchange_text);
        point_text = (TextView) findViewById(R.id.pointchange_text2);
        etAmount = (EditText) findViewById(R.id.etAmount);
        pointchange_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("功能敬请期待");
            }
        });
        // The listener watches pointView.etAmount, the field inside PointView, not the activity's
        // own etAmount.
        Softkeyboardlistener.setListener(this, new Softkeyboardlistener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // 输入为空时恢复为1
                if ("".equals(pointView.etAmount.getText().toString().trim())) {
                    // Checked only when the keyboard closes, so the field may stay blank while
                    // typing; after the keyboard hides, a blank or whitespace-only entry becomes
                    // "1".
                    pointView.etAmount.setText("1");
                }
            }
        });
    }

    /**
     * 积分兑换
     */
    public void exchangeCent() {
        // The cent parameter is gold times num; with gold at its default of 1 and num at 50, 50
        // points are requested.
        new HttpUtils().setUrl("http://points-api.example/groupmembers/api/cent/exchangeCent")
                .setParams(
                        "cardCode", cardCode,
                        "cent", gold * num
                )
                .setMode(HttpUtils.Mode.Flag)
                .post(new HttpHandler() {
                    // Error and empty responses do nothing here: no toast appears, the shown
                    // balance stays and the screen stays open.
                    @Override
                    public void hasError() {
                    }

                    @Override
                    public void hasNoData() {
                    }

                    @Override
                    public void dealMessage(Message msg) {
                        showToast("兑换成功！");
                        int num2 = gold * num;
                        // The new balance is computed locally as point minus gold times num, for
                        // example 200 - 1*50 = 150, and is not read from the response.
                        point_text.setText((point - num2) + "");

                        commomUtil.getMineUserInfo();

                        // The same balance goes out as the string extra "cent" on the
                        // "refreshpoint" broadcast before finish closes the screen.
                        Intent intent1 = new Intent("refreshpoint");
                        intent1.putExtra("cent", (point - num2) + "");
                        sendBroadcast(intent1);

                        finish();
                    }
                });
    }

    @Override
    public void initDefaultData(Intent intent) {
        userInfo = commomUtil.getUserInfo();
    }
}
