package com.teldatro.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

/**
 * ListView adapter of items of type T; subclasses give the count, items and row views.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    public BaseListViewAdapter(Activity activity) {
    }

    @Override
    public abstract T getItem(int position);
}
