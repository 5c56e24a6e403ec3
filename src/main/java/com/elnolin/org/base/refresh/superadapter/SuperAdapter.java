package com.elnolin.org.base.refresh.superadapter;

import android.animation.Animator;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.elnolin.org.base.refresh.superadapter.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the list screens, usable on a RecyclerView and on a ListView/GridView. It works on
 * the list it is given (mData), so the screen that passes its own list sees every change. Rows use
 * one layout, or the layouts chosen by offerMultiItemViewType() when none is given; a row past the
 * end of mData (when getItemCount() is overridden to show a placeholder) is bound with a null item.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> implements ListAdapter {

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    protected IMulItemViewType<T> mMulItemViewType;
    protected LayoutInflater mLayoutInflater;

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    private BaseAnimation mLoadAnimation;
    private long mDuration = 300;
    private boolean mOnlyOnce = true;
    private int mLastAnimatedPosition = -1;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        mContext = context;
        mData = items == null ? new ArrayList<T>() : items;
        mLayoutResId = layoutResId;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public SuperAdapter(Context context, List<T> items, IMulItemViewType<T> mulItemViewType) {
        mContext = context;
        mData = items == null ? new ArrayList<T>() : items;
        mMulItemViewType = mulItemViewType == null ? offerMultiItemViewType() : mulItemViewType;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /** The layouts per view type, for an adapter built without a single layout. */
    protected IMulItemViewType<T> offerMultiItemViewType() {
        return null;
    }

    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    /** The id a BY_LAST_ID list screen sends to load the rows after the last one. */
    public String getLastId() {
        return "0";
    }

    private T itemAt(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    // ------------------------------------------------------------------ data

    public void add(T item) {
        mData.add(item);
        notifyDataSetHasChanged();
    }

    public void add(int index, T item) {
        mData.add(index, item);
        notifyDataSetHasChanged();
    }

    public void addAll(List<T> items) {
        if (items == null || items.isEmpty()) return;
        mData.addAll(items);
        notifyDataSetHasChanged();
    }

    public void set(T oldItem, T newItem) {
        int index = mData.indexOf(oldItem);
        if (index >= 0) set(index, newItem);
    }

    public void set(int index, T item) {
        mData.set(index, item);
        notifyDataSetHasChanged();
    }

    public void remove(T item) {
        if (mData.remove(item)) notifyDataSetHasChanged();
    }

    public void remove(int index) {
        mData.remove(index);
        notifyDataSetHasChanged();
    }

    public void removeAll(List<T> items) {
        mData.removeAll(items);
        notifyDataSetHasChanged();
    }

    /** Shows exactly items (a copy is taken first, items may be a list the caller reuses). */
    public void replaceAll(List<T> items) {
        List<T> copy = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        mData.clear();
        mData.addAll(copy);
        mLastAnimatedPosition = -1;
        notifyDataSetHasChanged();
    }

    public void clear() {
        mData.clear();
        mLastAnimatedPosition = -1;
        notifyDataSetHasChanged();
    }

    /** Tells both a RecyclerView and a ListView that the rows changed. */
    public void notifyDataSetHasChanged() {
        notifyDataSetChanged();
        mDataSetObservable.notifyChanged();
    }

    // ------------------------------------------------------------------ RecyclerView

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mMulItemViewType != null) {
            return mMulItemViewType.getItemViewType(position, itemAt(position));
        }
        return 0;
    }

    private int layoutOf(int viewType) {
        return mMulItemViewType != null ? mMulItemViewType.getLayoutId(viewType) : mLayoutResId;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(layoutOf(viewType), parent, false);
        return SuperViewHolder.get(null, itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBind(holder, holder.getItemViewType(), holder.getLayoutPosition(), itemAt(position));
    }

    @Override
    public void onViewAttachedToWindow(SuperViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mLoadAnimation != null && (!mOnlyOnce || position > mLastAnimatedPosition)) {
            for (Animator animator : mLoadAnimation.getAnimators(holder.itemView)) {
                animator.setDuration(mDuration).start();
            }
            mLastAnimatedPosition = Math.max(mLastAnimatedPosition, position);
        }
    }

    /** Rows animate as they appear; call setOnlyOnce first to change whether they do it once. */
    public void enableLoadAnimation(long duration, BaseAnimation animation) {
        mDuration = duration;
        mLoadAnimation = animation;
    }

    public void setOnlyOnce(boolean onlyOnce) {
        mOnlyOnce = onlyOnce;
    }

    // ------------------------------------------------------------------ ListView

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public T getItem(int position) {
        return itemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View itemView = convertView != null ? convertView : mLayoutInflater.inflate(layoutOf(viewType), parent, false);
        SuperViewHolder holder = SuperViewHolder.get(convertView, itemView);
        onBind(holder, viewType, position, itemAt(position));
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        return mMulItemViewType != null ? Math.max(1, mMulItemViewType.getViewTypeCount()) : 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }
}
