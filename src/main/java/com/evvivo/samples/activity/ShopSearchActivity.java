/*
 * Lets the user search stores by keyword and, on a tap, looks the chosen store up in the local
 * database before passing it on. The base search list class supplies the search box, list, paging
 * and loading, using the XML parameter built by setParam. filterData rejects typed text containing
 * "#" and reloads for any other text. A tap on a row runs queryByRemark on a single background
 * thread. On a match, handlerGo broadcasts "finishSearch" and a "search" intent carrying the shop
 * name, then closes the screen; otherwise handlerDis shows a rate-limited toast.
 */
package com.evvivo.samples.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.app.CcViewHolder;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.search.BaseSearchListActivity;
import com.evvivo.samples.db.AddrModel;
import com.evvivo.samples.db.StepDBManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopSearchActivity extends BaseSearchListActivity<ShopSearchModel> {

    protected StepDBManager dbManager;

    private Intent intent = null;
    /**
     * Replaced by the worker thread on each lookup with the rows matching the tapped store name.
     */
    protected List<AddrModel> baseBlueInfo = new ArrayList<>();
    /**
     * A single worker thread, so database lookups run one at a time in tap order.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);

    // 找到店铺后通知搜索页关闭并广播店铺名
    private Handler handlerGo = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendBroadcast(new Intent("finishSearch"));

            // msg.obj holds the store name that queryByRemark put there.
            String remark = msg.obj.toString();

            intent = new Intent("search");
            intent.putExtra("shopName",remark);
            sendBroadcast(intent);
            finish();
        }
    };

    long clickTime = 0;
    /**
     * Example: toasts due at 0 ms and 2500 ms both show, but one at 1500 ms is dropped, because
     * each shown toast resets clickTime.
     */
    private Handler handlerDis = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((System.currentTimeMillis()-clickTime) >= 2000){
                clickTime = System.currentTimeMillis();
                Toast.makeText(ShopSearchActivity.this,"亲~换一个搜搜看，这个找不到~~~",Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected Class<ShopSearchModel> initObject() {
        return ShopSearchModel.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets an already queued lookup run but refuses new ones.
        executorService.shutdown();
    }

    /**
     * 获得焦点时显示软键盘
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        InputMethodManager inputMethodManager = (InputMethodManager) baseContext.getSystemService(INPUT_METHOD_SERVICE);
        // Runs on every focus change. SHOW_IMPLICIT makes this a request that is not forced.
        inputMethodManager.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void setListView() {
        StatusBarCompat.compatByColorId(this, R.color.bg_default);
        dbManager = new StepDBManager(this);

        search.addTextChangedListener(filterTextWatcher);
        titleLayout.title_left_imageView.setImageResource(R.mipmap.ar_back);
        default_bg.setBackgroundResource(R.mipmap.search_bg);
        listView.setBackgroundResource(R.mipmap.search_bg);

        search.setHint("输入关键字搜索");

        // Limits the search box to 12 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
        search.setFilters(filters);
    }


    @Override
    public void getData() {
        super.getData();
        // Resets to the first page before the list is loaded.
        page = 1;
        getThreadType(0, true);
    }

    @Override
    protected CcBaseAdapter setListViewAdapter() {
        adapter = new ShopSearchAdapter(baseContext, commomUtil);
        return adapter;
    }

    @Override
    protected String setParam() {

        // The keyword is HTML-encoded so characters like < or & cannot break the XML parameter.
        // For example, "A&B" becomes "A&amp;B".
        return "<opType>selectStore</opType><keyWord>" + TextUtils.htmlEncode(search.getText().toString()) + "</keyWord>";
    }

    @Override
    protected void filterData(String filterStr) {
        // Input containing "#" is rejected, and the box is restored to the last accepted text held
        // in editStr.
        if (filterStr.contains("#")){
            showToast("含有非法字符!");
            search.setText(editStr);
        } else {
            editStr = filterStr;
            getThreadType(0,false);
        }
    }

    private void queryByRemark(String remark){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. The size of the result decides which handler gets the
                // message.
                baseBlueInfo = dbManager.queryByShopName(remark);
                //查不到弹toast
                if (baseBlueInfo.size() > 0){
                    Message msg = Message.obtain();
                    msg.obj = remark;
                    handlerGo.sendMessage(msg);
                }else {
                    handlerDis.sendEmptyMessage(0);
                }
            }
        });
    }

    class ShopSearchAdapter extends CcBaseAdapter<ShopSearchModel> {
        public ShopSearchAdapter(Context context, CommomUtil commomUtil) {
            super(context, R.layout.item_shop_search, commomUtil);
        }

        @Override
        public void convert(CcViewHolder helper, final ShopSearchModel item) {

            helper.setText(R.id.default_text, item.getStoreName());

            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap looks up the row's store name in the local database rather than acting
                    // on the row data directly.
                    queryByRemark(item.getStoreName());
                }
            });

        }
    }

}
