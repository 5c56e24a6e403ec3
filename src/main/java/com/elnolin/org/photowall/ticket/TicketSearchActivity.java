/*
 * Searches tags and lets the user pick one. The field code decides which request setParam builds:
 * 0 asks for recommended tags, 1 searches by the typed text kept in editStr. On each text change,
 * filterData sets code and page and reloads the list. updateList then offers the typed text as a
 * new tag when no listed tag name equals it. Picking a listed tag or taking that offer sends a
 * "refreshTicket" broadcast carrying "ticketName" and closes the screen.
 */
package com.elnolin.org.photowall.ticket;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.app.CcViewHolder;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.photowall.model.TicketModel;
import com.elnolin.org.search.BaseSearchListActivity;

import java.util.List;

public class TicketSearchActivity extends BaseSearchListActivity<TicketModel> {

    /**
     * Request mode read by setParam: 0 for recommended tags, 1 for a text search. getData and
     * filterData set it before each load.
     */
    int code = 0;

    @Override
    protected Class<TicketModel> initObject() {
        return TicketModel.class;
    }

    @Override
    protected void setListView() {
        StatusBarCompat.compatByColorId(this,R.color.bg_default);
        // Asks for up to 100 tags per page.
        pageSize = 100;
        search.setHint("输入标签名称搜索");
        // Caps the typed search text at 12 characters.
        InputFilter[] filter = {new InputFilter.LengthFilter(12)};
        search.setFilters(filter);
    }

    @Override
    public void getData() {
        super.getData();
        // Restarts at page 1 in recommended mode, so the first load always lists recommended tags.
        page = 1;
        code = 0;
        getThreadType(0,true);
    }

    @Override
    protected CcBaseAdapter setListViewAdapter() {
        adapter = new TicketAdapter(baseContext, commomUtil);
        return adapter;
    }

    @Override
    protected String setParam() {
        String params = "";
        // Any code other than 0 or 1 leaves params as the empty string.
        switch (code ) {
            case 0:
                params = "<opType>getRcmdLable</opType><userId>" + userId + "</userId><page>" + page + "</page><size>" + pageSize + "</size>";
                break;
            case 1:
                // The typed text is HTML-escaped so it cannot break the tag-delimited params. For
                // example, "a&b" is sent as "a&amp;b".
                params = "<opType>getSearchLable</opType><userId>" + userId + "</userId><str>" + TextUtils.htmlEncode(String.valueOf(editStr)) + "</str>" + "<page>" + page + "</page><size>" + pageSize + "</size>";
                break;
        }
        return params;
    }

    /**
     * Returns true only when a tag already in the adapter has a name exactly equal to str; an
     * empty list gives false. updateList uses this to hide the add offer for tags that already
     * exist.
     */
    public boolean isExitTicket(String str) {
        boolean flag = false;
        List<TicketModel> list = adapter.getList();
        for (TicketModel model : list
                ) {
            if (model.getLableName().equals(str)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    protected void filterData(String s) {
        // Text containing "#" is refused: a toast is shown, the field is set back to the last
        // accepted editStr, and no request is made here.
        if (s.contains("#")) {
            showToast("含有非法字符!");
            search.setText(editStr);
        } else {
            editStr = s;
            // Empty text hides the add offer and the no-result image and goes back to recommended
            // tags. Non-empty text switches to search mode. Both cases restart from page 1.
            if (!CcStringUtil.checkNotEmpty(s)) {
                text_title.setVisibility(View.GONE);
                img_none.setVisibility(View.GONE);
                page = 1;
                code = 0;
            } else {
                page = 1;
                code = 1;
            }
            getThreadType(0,false);
        }
    }

    @Override
    protected void updateList(Object object, String code) {
        super.updateList(object, code);
        // The add offer appears only when editStr is non-empty and matches no listed name exactly.
        // For example, typing "cat" while only "cats" is listed shows "点击添加标签: cat".
        if (CcStringUtil.checkNotEmpty(editStr) && !isExitTicket(editStr)) {
            text_title.setVisibility(View.VISIBLE);
            text_title.setText("点击添加标签: " + editStr);
            text_title.getPaint().setFakeBoldText(true);
            text_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same broadcast as a row click, but it carries the typed text as the new tag
                    // name.
                    Intent intent = new Intent("refreshTicket");
                    intent.putExtra("ticketName",editStr);
                    sendBroadcast(intent);
                    finish();
                }
            });
        } else {
            text_title.setVisibility(View.GONE);
        }
    }

    class TicketAdapter extends CcBaseAdapter<TicketModel> {

        public TicketAdapter(Context context, CommomUtil commomUtil) {
            super(context, R.layout.item_text_defaut, commomUtil);
        }

        @Override
        public void convert(CcViewHolder helper, final TicketModel item) {
            helper.setText(R.id.default_text, item.getLableName());
            // A row click broadcasts that row's tag name as "ticketName" and then calls the outer
            // activity's finish to close the search screen.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("refreshTicket");
                    intent.putExtra("ticketName",item.getLableName());
                    mContext.sendBroadcast(intent);
                    finish();
                }
            });
        }
    }
}
