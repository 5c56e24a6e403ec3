/*
 * Shows a plain list of ListItemModel names in a title-less dialog. setData must come before
 * setOnItemClick, because setOnItemClick also shows the dialog. A tap first dismisses the dialog,
 * then passes the row's position and model to the callback.
 */
package com.elnolin.org.base.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择对话框:setOnItemClick 后显示,点一行即关闭并回调该行
 */
public class MessageListDialog extends Dialog {

    private ListView listView;
    private List<ListItemModel> list = new ArrayList<>();
    private OnItemClick onItemClick;

    public MessageListDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ListView(context);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // position indexes both the adapter and list, because the names were built in the
                // same order from this same list.
                if (onItemClick != null) onItemClick.choose(position, list.get(position));
            }
        });
    }

    public MessageListDialog setData(List<ListItemModel> list) {
        // The caller's list is kept by reference, so later edits to it change what choose receives
        // while the displayed names stay as built here.
        this.list = list;
        List<String> names = new ArrayList<>();
        for (ListItemModel item : list) {
            names.add(item.itemName);
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        return this;
    }

    public MessageListDialog setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        // The dialog is shown here, so a setData called afterwards updates the list while it is
        // visible.
        show();
        return this;
    }

    public interface OnItemClick {
        void choose(int position, ListItemModel item);
    }
}
