/*
 * Base for untyped RecyclerView adapters that keep items in mList and report clicks by position.
 * onBindViewHolder stores the position as the item view's tag, and onClick reads that tag back and
 * hands it to the registered OnItemClickListener, so subclasses need to call super when binding
 * and set the adapter as the view's click listener. setList appends and re-attaches the adapter to
 * the stored RecyclerView, while refreshList replaces the contents and calls notifyDataSetChanged.
 */
package com.teldatro.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {

    public List<T> mList = new ArrayList<>();

    public Activity mActivity;
    private OnItemClickListener mOnItemClickListener = null;
    public RecyclerView mRecyclerView;

    public BaseRecyclerViewAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The base supplies no holder; concrete adapters create holders by overriding this.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
    }

    /**
     * Clears without notifying, so the RecyclerView keeps showing old rows until a later notify or
     * re-attach.
     */
    public void clearList() {
        if(!ListUtils.isEmpty(mList)){
            mList.clear();
        }
    }

    public T getItem(int position) {
        return mList.get(position);
    }


    @Override
    public int getItemCount() {
        return  mList == null ? 0 : mList.size();
    }


    public void setList(List<T> list) {
        // Null or empty input is ignored, so this never clears the list; resetting the adapter
        // makes the RecyclerView rebind every row, and with no RecyclerView set the items are
        // appended without any notification.
        if (null == list || list.isEmpty()) {
            return;
        }

        mList.addAll(list);

        RecyclerView recyclerView = getRecyclerView();
        if (null != recyclerView) {
            recyclerView.setAdapter(this);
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

    public void setList(T[] array) {
        List<T> list = new ArrayList<T>(array.length);
        for (T t : array) {
            list.add(t);
        }

        setList(list);
    }

    public List<T> getList() {
        return mList;
    }

    public void setRecyclerView(RecyclerView view) {
        if (view != null) {
            this.mRecyclerView = view;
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

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            Object tag = v.getTag();
            // Views with no tag, such as ones not bound through super, produce no callback.
            if (tag == null) {
                return;
            }
            mOnItemClickListener.onItemClick(v, (int) tag);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
