/*
 * Drives a shop search screen: typing asks the list presenter for matching shops, and clearing the
 * field brings back the panel of history and hot keyword tags. Both presenters report back through
 * the view-interface callbacks this activity implements. _get_shop_list handles hot keywords when
 * the type is 10000 and search results otherwise, while _get_shop_history_keyword_list fills the
 * history tags. A broadcast carrying a store name asks for it to be saved to history, and a
 * successful save fetches the history again. hasHistoryData and hasHotData decide whether the
 * empty panel is shown.
 */
package com.elnolin.org.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.edittext.ClearEditText;
import com.elnolin.org.mine.TagCloudView2;
import com.elnolin.org.shop.adapter.ShopSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopListInterface;
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopSearchInterface;
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterPopcShopListImpl;
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterShopListInterface;
import qqkj.qqkj_data_library.data.presenter.shop.search.PresenterPopcShopSearchImpl;
import qqkj.qqkj_data_library.data.presenter.shop.search.PresenterShopSearchInterface;

public class ShopSearchActivity2 extends BaseActivity implements View.OnClickListener,ViewPopcShopListInterface,ViewPopcShopSearchInterface {

    ImageView search_back;
    ClearEditText search_edit;
    ListView listViewShop;
    RelativeLayout nopannel;
    TagCloudView2 tagCloudView;
    TagCloudView2 tagCloudView2;
    LinearLayout shop_search_layout;
    LinearLayout shop_search_layout1;
    LinearLayout shop_search_layout2;
    ShopSearchAdapter shopSearchAdapter;
    PresenterShopListInterface _presenter_shop_list;
    PresenterShopSearchInterface _presenter_shop_search;

    /**
     * Set by the two response callbacks and read together by showNoPannel.
     */
    Boolean hasHistoryData = false;
    Boolean hasHotData = false;

    /**
     * Kept alongside hotString with matching indexes, so a tap on hot tag n reads the store name
     * of hot.get(n).
     */
    List<ShopInfo> hot = new ArrayList<>();
    List<String> hotString = new ArrayList<>();
    ArrayList<ShopInfo> history = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shop_search);
    }

    @Override
    public void initView() {

        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        search_edit = (ClearEditText) findViewById(R.id.search_edit);
        search_back = (ImageView) findViewById(R.id.search_back);
        tagCloudView = (TagCloudView2) findViewById(R.id.shop_search_tag_cloud_view1);
        tagCloudView2 = (TagCloudView2) findViewById(R.id.shop_search_tag_cloud_view2);
        shop_search_layout = (LinearLayout) findViewById(R.id.shop_search_layout);
        shop_search_layout1 = (LinearLayout) findViewById(R.id.shop_search_layout1);
        shop_search_layout2 = (LinearLayout) findViewById(R.id.shop_search_layout2);
        listViewShop = (ListView) findViewById(R.id.listViewShop);
        nopannel = (RelativeLayout) findViewById(R.id.nopannel);
        shopSearchAdapter=new ShopSearchAdapter(baseContext,commomUtil);
        _presenter_shop_list = new PresenterPopcShopListImpl(this);
        _presenter_shop_search = new PresenterPopcShopSearchImpl(this);
        search_back.setOnClickListener(this);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query starts a search; an empty one clears the results, shows the
                // keyword panel again and refreshes history.
                if (CcStringUtil.checkNotEmpty(s)) {
                    _presenter_shop_list._get_shop_search_list(s.toString());
                } else {
                    shopSearchAdapter.clear();
                    nopannel.setVisibility(View.GONE);
                    shop_search_layout.setVisibility(View.VISIBLE);
                    listViewShop.setVisibility(View.GONE);
                    getHistory();
                }
            }
        });

        tagCloudView.setOnTagClickListener2(new TagCloudView2.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int codePosition, int position) {
                // Setting the text fires afterTextChanged, so tapping a history tag runs a search
                // for it; position indexes the latest history list.
                search_edit.setText(historyString.get(position));
            }
        });
        tagCloudView2.setOnTagClickListener2(new TagCloudView2.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int codePosition, int position) {
                search_edit.setText(hot.get(position).getStoreName());
            }
        });
    }

    @Override
    public void getData() {
        // Loads hot keywords and history at start; each result arrives in its own callback.
        getHot();
        getHistory();
    }

    @Override
    public void initDefaultData(Intent intent) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
        }
    }

    public void getHot() {
        _presenter_shop_list._get_shop_search_keyword_list();
    }

    /**
     * Replaced wholesale by each successful history response and read by the history tag click
     * handler.
     */
    List<String> historyString = new ArrayList<>();

    public void getHistory() {


        //获取历史记录
        _presenter_shop_search._get_shop_history_keyword_list();

    }

    public void showNoPannel(){
        // The empty panel appears only when neither history nor hot keywords have data.
        if(hasHistoryData || hasHotData){
            nopannel.setVisibility(View.GONE);
        }else{
            nopannel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void _get_shop_list(boolean _result, @NotNull ArrayList<ShopInfo> _list, int _type, @NotNull String _error, int _page) {

        if(_type==10000){//热门
            if(_result){
                hot = _list;
                hasHotData = true;
                // Copies the store names in order so tag positions line up with the hot list.
                for(int i = 0;i < hot.size();i++){
                    hotString.add(hot.get(i).getStoreName());
                }
                shop_search_layout2.setVisibility(View.VISIBLE);
                tagCloudView2.setTags(hotString, 999);
                showNoPannel();
            }
        }else {//搜索
            // A search result that arrives after the field was cleared is dropped, so it cannot
            // hide the keyword panel the empty-text branch just restored.
            if(!CcStringUtil.checkNotEmpty(search_edit.getText())){
                return;
            }
            if(_result){
                shopSearchAdapter.update(_list);
                listViewShop.setAdapter(shopSearchAdapter);
                nopannel.setVisibility(View.GONE);
                shop_search_layout.setVisibility(View.GONE);
                listViewShop.setVisibility(View.VISIBLE);
            }else {
                nopannel.setVisibility(View.VISIBLE);
                shop_search_layout.setVisibility(View.GONE);
                listViewShop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void _insert_shop_history_keyword(boolean _result, @NotNull String _error) {
        // Only a successful save triggers a reload; a failure leaves the tags as they were.
        if(_result){
            /**重新请求**/
            _presenter_shop_search._get_shop_history_keyword_list();
        }
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        addReceivers("_insert_shop_history_keyword", new CcBroadcastReceiver() {
            public void onReceived(Context context, Intent intent, Message message) {
                // The store name comes from the broadcast's "storeName" extra.
                _presenter_shop_search._insert_shop_history_keyword(intent.getStringExtra("storeName"));
            }
        });
    }

    @Override
    public void _get_shop_history_keyword_list(boolean _result, @NotNull ArrayList<String> _list, @NotNull String _error) {
        // A failed history request changes nothing, so earlier tags and flags stay.
        if(_result){
            historyString = _list;
            // An empty history hides its section and clears the flag, which brings up the empty
            // panel if there are no hot keywords either.
            if(CcStringUtil.checkListNotEmpty(_list)){
                tagCloudView.setTags(_list, 999);
                shop_search_layout1.setVisibility(View.VISIBLE);
                hasHistoryData = true;

            }else{
                shop_search_layout1.setVisibility(View.GONE);
                hasHistoryData = false;
            }
            showNoPannel();
        }
    }
}
