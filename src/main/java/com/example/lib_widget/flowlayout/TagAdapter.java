/*
 * Holds the item list for a TagFlowLayout and, through a single package-private change listener,
 * tells that layout to rebuild its tags whenever update or notifyDataChanged is called.
 */
package com.example.lib_widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one tag view per item to a TagFlowLayout. The second type parameter is only carried
 * for the subclasses' declarations; no view holder is kept.
 */
public abstract class TagAdapter<T, VH> {
    /**
     * The caller's list itself is kept, so changes made to it later show up after
     * notifyDataChanged.
     */
    private List<T> mTagDatas = new ArrayList<>();
    private OnDataChangedListener mOnDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * Only one listener is kept, so setAdapter on another layout takes it over.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * Replaces the items (a null list empties the adapter) and rebuilds the tags.
     */
    public void update(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataChanged();
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
