/*
 * A dialog tied to the capture activity that asks a score-info presenter for the data of one scan
 * id as soon as it is created. The presenter answers through _get_score_info. On success, its
 * comma-separated word and response strings are split and paired into ScanModel rows, and the list
 * replaces the no-data panel. The two buttons hand control back to the activity and then dismiss
 * the dialog.
 */
package com.elnolin.org.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.scan.StopCarMyCaptureActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo;
import qqkj.qqkj_data_library.data.popc.view.score.info.ViewPopcScoreInfoInterface;
import qqkj.qqkj_data_library.data.presenter.score.info.PresenterPopcScoreInfoImpl;
import qqkj.qqkj_data_library.data.presenter.score.info.PresenterScoreInfoInterface;

public class ScanDialog extends Dialog implements View.OnClickListener, ViewPopcScoreInfoInterface {
    private Context context;
    private Button item_scan_back, item_scan_sure;
    private ListView item_scan_listview;
    private ArrayList<ScanModel> lists;
    private ScanAdapter scanAdapter;
    private PresenterScoreInfoInterface _presenter_score;
    StopCarMyCaptureActivity stopCarMyCaptureActivity;
    private RelativeLayout item_scan_nopannel;
    private String scanid;

    public ScanDialog(StopCarMyCaptureActivity context, String scanid) {
        super(context, R.style.dialog_untran);
        this.context = context;
        // Kept until init, which sends it to the presenter as the only request key.
        this.scanid = scanid;
        this.stopCarMyCaptureActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate
                (R.layout.show_dialog_scan, null);
        setContentView(view);

        item_scan_back = (Button) view.findViewById(R.id.item_scan_back);
        item_scan_sure = (Button) view.findViewById(R.id.item_scan_sure);
        item_scan_listview = (ListView) view.findViewById(R.id.item_scan_listview);
        // This lookup goes through the dialog, not the inflated view. It finds the panel only
        // because setContentView has already run.
        item_scan_nopannel = (RelativeLayout) findViewById(R.id.item_scan_nopannel);

        item_scan_back.setOnClickListener(this);
        item_scan_sure.setOnClickListener(this);
        _presenter_score = new PresenterPopcScoreInfoImpl(this);
        // The request starts during onCreate, so the list fills later, when the presenter calls
        // _get_score_info.
        _presenter_score._get_help_score_info(scanid);
    }

    /**
     * 各个按钮的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_scan_back:
                // Back calls starSecond on the activity, and sure calls finishs. The dialog holds
                // a direct reference to that activity for these calls.
                stopCarMyCaptureActivity.starSecond();
                dismiss();
                break;
            case R.id.item_scan_sure:
                stopCarMyCaptureActivity.finishs();
                dismiss();
                break;
            default:
                break;
        }
    }


    public String[] strToarr(String str) {
        // String.split drops trailing empty pieces, so "a,b," yields two elements, not three.
        String[] arr = str.split(",");
        return arr;
    }

    /**
     * 设置列表
     *
     * @param wordList
     * @param respList
     */
    public void getListData(String wordList, String respList) {
        // If either string is empty, no rows are built, and the no-data panel and hidden list stay
        // as the layout set them.
        if (CcStringUtil.checkNotEmpty(wordList) && CcStringUtil.checkNotEmpty(respList)) {
            String[] MywordList = strToarr(wordList);
            String[] MyrespList = strToarr(respList);
            int num = 0;
            // Extra entries in the longer list are ignored. For example, "A,B,C" with "x,y" gives
            // two rows: A/x and B/y.
            if (MywordList.length <= MyrespList.length) {
                num = MywordList.length;
            } else {
                num = MyrespList.length;
            }
            lists = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                ScanModel scanModel = new ScanModel();
                scanModel.setStr(MywordList[i]);
                scanModel.setStrcont(MyrespList[i]);
                lists.add(scanModel);
            }
            item_scan_nopannel.setVisibility(View.GONE);
            item_scan_listview.setVisibility(View.VISIBLE);
            scanAdapter = new ScanAdapter(context, lists);
            item_scan_listview.setAdapter(scanAdapter);
        }
    }


    @Override
    public void _get_score_info(boolean _result, @Nullable ScoreInfo _info, @NotNull String _error) {
        if (_result) {
            // Only the success path updates the view. On failure, the dialog keeps its initial
            // state.
            getListData(_info.getWordList(), _info.getRespList());
        }
    }
}
