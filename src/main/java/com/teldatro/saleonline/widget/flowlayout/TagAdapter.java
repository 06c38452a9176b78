/*
 * Holds the list of items and makes each tag view through getView; notifyDataChanged calls the
 * single listener that a TagFlowLayout registers in setAdapter, which then rebuilds all its tags.
 */
package com.teldatro.saleonline.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a TagFlowLayout its tags: one view per item.
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Only swaps the list; call notifyDataChanged afterwards for the layout to show it.
     */
    public void setData(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Makes the layout build its tags again from the data.
     */
    public void notifyDataChanged() {
        // Before any layout registers, this does nothing.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Package-private, so only classes in this package, such as TagFlowLayout, can register.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
