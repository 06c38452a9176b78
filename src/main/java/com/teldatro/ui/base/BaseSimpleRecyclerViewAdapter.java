/*
 * Base adapter whose row count is the size of mList. Every row is inflated from the one layout
 * that a subclass names, then handed to the subclass's createViewHolder; subclasses do the
 * binding. setList swaps in a whole new list and redraws every row.
 */
package com.teldatro.ui.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one row layout: rows are inflated from provideLayoutResourceID and
 * held by createViewHolder; subclasses bind them.
 */
public abstract class BaseSimpleRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> mList = new ArrayList<>();

    public Activity mActivity;

    public BaseSimpleRecyclerViewAdapter(Activity activity) {
        this.mActivity = activity;
    }

    protected abstract int provideLayoutResourceID();

    protected abstract VH createViewHolder(View itemView);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false inflates the row with the parent's layout params but does not attach it,
        // because RecyclerView attaches rows itself.
        return createViewHolder(LayoutInflater.from(mActivity).inflate(provideLayoutResourceID(), parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the items.
     */
    public void setList(List<T> list) {
        // The given list is kept as it is, not copied, and must not be null because getItemCount
        // calls size on it.
        mList = list;
        notifyDataSetChanged();
    }
}
