/*
 * Base for adapters typed by their ViewHolder class, keeping items in mList and offering several
 * ways to change the list with matching RecyclerView notifications. refreshList swaps contents
 * under a full notifyDataSetChanged, notifyDataSetChanged(List) reports a removal of all old rows
 * followed by an insertion of the new ones, and the to* methods change one position after a bounds
 * check. setList appends and re-attaches the adapter to the RecyclerView given through
 * setListView.
 */
package com.teldatro.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewHolderAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {

    public List<T> mList = new ArrayList<>();

    public RecyclerView mRecyclerView;
    public Activity mActivity;

    public BaseRecyclerViewHolderAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }


    public void clearList() {
        if(!ListUtils.isEmpty(mList)){
            mList.clear();
        }
    }
    public void refreshList(List<T> list){
        if(list == null){
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * itemCount is taken before clearing: with 3 old items and a 5-item list this reports rows 0
     * to 2 removed, then rows 0 to 4 inserted; a null list reports only the removal.
     */
    public void notifyDataSetChanged(List<T> list){
        int itemCount = mList.size();
        if (list == null){
            mList.clear();
            notifyItemRangeRemoved(0, itemCount);
        }
        else{
            mList.clear();
            mList.addAll(list);
            notifyItemRangeRemoved(0, itemCount);
            notifyItemRangeInserted(0, list.size());
        }
    }

    public T getItem(int position){
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return  mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void toNotifyItemChanged(int position){
        try {
            // Out-of-range positions are ignored, and any exception thrown while notifying is
            // printed rather than propagated.
            if(position >= 0 && position < getItemCount()){
                notifyItemChanged(position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void toRemoveItemChanged(int position){
        try {
            if(position >= 0 && position < getItemCount()){
                // The item leaves mList before notifyItemRemoved, so getItemCount already reflects
                // the removal when RecyclerView queries it.
                mList.remove(position);
                notifyItemRemoved(position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setList(List<T> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }

        mList.addAll(list);

        RecyclerView recyclerView = getRecyclerView();
        if (null != recyclerView) {
            recyclerView.setAdapter(this);
        }
    }

    public void setList(T[] array) {
        List<T> list = new ArrayList<T>(array.length);
        for (T t : array) {
            list.add(t);
        }

        setList(list);
    }

    public List<T> getList() {
        // mList is public and can be set to null, so it is recreated here and callers always
        // receive a non-null list.
        if (mList == null){
            mList = new ArrayList<>();
        }
        return mList;
    }

    public void setListView(RecyclerView view) {
        if (view != null) {
            this.mRecyclerView = view;
        } else {
            // A null view fails at once with NullPointerException rather than leaving the previous
            // RecyclerView in place.
            throw new NullPointerException("ListView view is null!");
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public View getView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, null);
    }

    public LayoutInflater getLayoutInflater() {
        return mActivity.getLayoutInflater();
    }
}
