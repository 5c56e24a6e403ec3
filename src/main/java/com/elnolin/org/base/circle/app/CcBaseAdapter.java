package com.elnolin.org.base.circle.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnolin.org.base.commom.CommomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter with one row layout. Subclasses fill a row in convert; a row past the end of
 * mDatas (when getCount() is overridden to show a placeholder) is converted with a null item.
 */
public abstract class CcBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    protected CommomUtil commomUtil;
    protected final int mItemLayoutId;

    public CcBaseAdapter(Context context, int itemLayoutId, CommomUtil commomUtil) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
        this.commomUtil = commomUtil;
    }

    public abstract void convert(CcViewHolder helper, T item);

    /** Shows list in place of the rows shown so far. */
    public void update(List<T> list) {
        mDatas = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void refresh(List<T> list) {
        update(list);
    }

    /** Appends list after the rows shown so far. */
    public void loadMore(List<T> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mDatas;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CcViewHolder helper = CcViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(helper, getItem(position));
        return helper.getConvertView();
    }
}
