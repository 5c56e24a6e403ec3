/*
 * Shows the detail screen for one LostInfo record taken from the launching intent: description,
 * release time, title and up to three pictures. getData reads lostInfo and the views bound in
 * initView, so initDefaultData and initView must both have run before it. Pictures map by index
 * onto the three image views collected in viewlist.
 */
package com.elnolin.org.lost;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarUtil;

import java.util.ArrayList;

import qqkj.qqkj_data_library.data.popc.entity.lost.LostInfo;
import qqkj.qqkj_library.imageload.ImageUtil;

public class LostDefautActivity extends BaseActivity {
    private TextView lost_default_time;
    private ImageView lost_default_image1;
    private ImageView lost_default_image2;
    private ImageView lost_default_image3;
    private TextView lost_default_cont;
    private TextView lost_default_name;
    private LostInfo lostInfo;
    /**
     * This is replaced by the record's picture list in getData, so the initial empty list is only
     * a placeholder.
     */
    ArrayList<LostInfo.PicInfo> list=new ArrayList<>();
    /**
     * The order of this list (image1, image2, image3) decides which view shows which picture
     * index.
     */
    ArrayList<ImageView> viewlist=new ArrayList<>();
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_lost_defaut);
    }

    @Override
    public void initView() {
        initTitleView(0,null);
        titleLayout.setDefault("遗失详情");
        StatusBarUtil.darkMode(this);
        lost_default_time=(TextView)findViewById(R.id.lost_default_time);
        lost_default_cont=(TextView)findViewById(R.id.lost_default_cont);
        lost_default_name=(TextView)findViewById(R.id.lost_default_name);
        lost_default_image1=(ImageView)findViewById(R.id.lost_default_image1);
        lost_default_image2=(ImageView)findViewById(R.id.lost_default_image2);
        lost_default_image3=(ImageView)findViewById(R.id.lost_default_image3);
        viewlist.add(lost_default_image1);
        viewlist.add(lost_default_image2);
        viewlist.add(lost_default_image3);
    }

    @Override
    public void getData() {
        // Concatenating with "" turns each value into text; a null value shows as "null".
        lost_default_cont.setText(""+lostInfo.getLostDesc());
        lost_default_time.setText(""+lostInfo.getReleasTime());
        lost_default_name.setText(""+lostInfo.getLostTitile());
        list=lostInfo.getLostPicList();
        if (CcStringUtil.checkListNotEmpty(list)){
            // only as many pictures as there are image views
            for (int i=0;i<list.size()&&i<viewlist.size();i++){
                // Only views that receive a picture are made visible, so with one picture the
                // second and third views keep their layout visibility. With five pictures, only
                // indices 0 to 2 load.
                viewlist.get(i).setVisibility(View.VISIBLE);
                ImageUtil.getIns()._load_http_image_none(list.get(i).getLostPic(),viewlist.get(i));
            }
        }
    }

    @Override
    public void initDefaultData(Intent intents) {
        // The key must match the "_LostInfo" extra that LostAdapter puts on the intent, or
        // lostInfo will be null when getData runs.
        lostInfo=(LostInfo) intents.getSerializableExtra("_LostInfo");
    }
}
