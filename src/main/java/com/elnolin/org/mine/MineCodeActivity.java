/*
 * Shows the logged-in user's membership card: avatar, bar code and QR code images loaded from URLs
 * stored on the user, plus a close button. initDefaultData reads the user, and getData depends on
 * that object being set since it takes all three image URLs from it.
 */
package com.elnolin.org.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.circle.view.imageview.CcCircleImageView;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;
import qqkj.qqkj_library.imageload.ImageUtil;

public class MineCodeActivity extends BaseActivity implements View.OnClickListener{

    CcCircleImageView userHead;
    ImageView mine_code_close;

    UserInfo userInfo;
    ImageView mine_code_bar_code;
    ImageView mine_code_qr_code;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_code);
    }

    @Override
    public void initView() {
        StatusBarUtil.darkMode(this);;
        userHead = (CcCircleImageView) findViewById(R.id.userHead);
        mine_code_close = (ImageView) findViewById(R.id.mine_code_close);

        mine_code_bar_code = (ImageView) findViewById(R.id.mine_code_bar_code);
        mine_code_qr_code = (ImageView) findViewById(R.id.mine_code_qr_code);

        mine_code_close.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The bar and QR code loads pass no default image resource, unlike the avatar load.
        ImageUtil.getIns()._load_http_image_none(userInfo.getCmimagepath(), userHead, R.mipmap.vipinfo_head_image);
        ImageUtil.getIns()._load_http_image_none(userInfo.getBarCode(),mine_code_bar_code);
        ImageUtil.getIns()._load_http_image_none(userInfo.getCardQrcode(),mine_code_qr_code);
    }

    @Override
    public void initDefaultData(Intent intent) {
        userInfo = GlobalUserKt._get_user_info_popc(this);

    }

    @Override
    public void registerReceivers() {

    }

    /**
     * Close is the only wired button; clicks with any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_code_close:
                finish();
                break;
        }
    }
}
