/*
 * Shows the current user's ranking summary: initView binds a head image and ten text views,
 * getData posts the card code to the server in list mode and feeds each returned RanKModel to
 * setData, and onResume reloads the user's head picture. setData places each model by its type
 * into fixed text views, so only the types in the response matter, not the order of the items.
 */
package com.elnolin.org.rank;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.imageview.CcCircleImageView;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.rank.model.RanKModel;

import java.util.List;

import qqkj.qqkj_library.imageload.ImageUtil;

public class MineRankingActivity2 extends BaseActivity {


    CcCircleImageView userHead;

    /**
     * Ten ranking slots, filled one or two at a time by type; see setData for which type writes
     * which fields.
     */
    TextView text1,text2,text3,text4,text5,text6,text7,text8,text9,text10;

    UserInfo userInfo;

    /**
     * Holds the last model that the response loop handed to setData.
     */
    RanKModel rankModel;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ranking2);
    }

    @Override
    public void initView() {
        initTitleView();
        StatusBarCompat.compat(this);
        titleLayout.setDefault("我的排名");



        userHead= (CcCircleImageView) findViewById(R.id.mine_head);

        text1=(TextView)findViewById(R.id.ranking_text1);
        text2=(TextView)findViewById(R.id.ranking_text2);
        text3=(TextView)findViewById(R.id.ranking_text3);
        text4=(TextView)findViewById(R.id.ranking_text4);
        text5=(TextView)findViewById(R.id.ranking_text5);
        text6=(TextView)findViewById(R.id.ranking_text6);
        text7=(TextView)findViewById(R.id.ranking_text7);
        text8=(TextView)findViewById(R.id.ranking_text8);
        text9=(TextView)findViewById(R.id.ranking_text9);
        text10=(TextView)findViewById(R.id.ranking_text10);
    }

    @Override
    public void getData() {

        String url= "http://api.example/app/series/getSeries";
        // cardCode is not declared in this class, and the reply is parsed as a list of RanKModel;
        // hasError and hasNoData do nothing, so the text views keep whatever the layout set.
        new HttpUtils().setUrl(url).setParams("cardCode",cardCode).setMode(HttpUtils.Mode.List).setClass(RanKModel.class).post(new HttpHandler() {
            @Override
            public void hasError() {

            }

            @Override
            public void hasNoData() {

            }

            @Override
            public void dealMessage(Message msg) {
                List<RanKModel> list=getList(msg);
                for (int i=0;i<list.size();i++){
                    rankModel=list.get(i);
                    setData(rankModel);
                }

            }
        });
    }



    @Override
    public void initDefaultData(Intent intent) {

    }

    /**
     * Types 0 and 99 each fill one view with the value, and types 1 to 4 each fill a pair with
     * value then overCount; for example, type 2 with value 15 and overCount 80 sets text4 to "15"
     * and text5 to "80". Any other type is ignored, and a repeated type overwrites the earlier
     * one. Appending "" hands setText a string rather than a number.
     */
    public void setData(RanKModel rankModel){
        // each ranking type fills its own row of text views
        if (rankModel.getType()==0){
            text1.setText(rankModel.getValue()+"");
        }
        if (rankModel.getType()==1){
            text2.setText(rankModel.getValue()+"");
            text3.setText(rankModel.getOverCount()+"");
        }
        if (rankModel.getType()==2){
            text4.setText(rankModel.getValue()+"");
            text5.setText(rankModel.getOverCount()+"");
        }
        if (rankModel.getType()==3){
            text6.setText(rankModel.getValue()+"");
            text7.setText(rankModel.getOverCount()+"");
        }
        if (rankModel.getType()==4){
            text8.setText(rankModel.getValue()+"");
            text9.setText(rankModel.getOverCount()+"");
        }
        if (rankModel.getType()==99){
            text10.setText(rankModel.getValue()+"");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // User info is read again on every resume so a changed head picture shows on return, and
        // R.mipmap.handimage is passed as the fallback image.
        userInfo=commomUtil.getUserInfo();

        ImageUtil.getIns()._load_http_image_none(userInfo.getCmimagepath(),userHead, R.mipmap.handimage);

    }
}
