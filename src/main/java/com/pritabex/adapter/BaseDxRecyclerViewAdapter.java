/*
 * Generic RecyclerView adapter that keeps a list of items and hands view-type choice, layout
 * inflation and binding to an ItemViewDelegateManager. For each item the adapter asks the manager
 * for a view type. It then inflates the layout of the delegate registered for that type and passes
 * the holder, item and adapter position back to the manager to bind. Delegates are registered at
 * construction from one layout id plus a SingleItem, or later through addItemViewDelegate. The
 * mutators change mData and then refresh the whole list.
 */
package com.pritabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pritabex.adapter.delegate.ItemViewDelegate;
import com.pritabex.adapter.delegate.ItemViewDelegateManager;
import com.pritabex.adapter.delegate.SingleItem;
import com.pritabex.adapter.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc RecyclerView Adapter的基类
 */
public class BaseDxRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private static final String TAG = "BaseDxRecyclerViewAdapter";

    /**
     * data source
     */
    protected List<T> mData = new ArrayList<>();

    /**
     * Holds the registered delegates; it is created in the constructor, before any delegate is
     * added.
     */
    protected ItemViewDelegateManager<T> mManager;

    protected Context mContext;

    /**
     * 加载Adapter item layout的控件
     */
    protected LayoutInflater mInflater;

    /**
     * 用于保存Adapter绑定数据的position
     */
    protected int mPosition;

    public BaseDxRecyclerViewAdapter(Context context) {
        this(context, 0, null);
    }

    public BaseDxRecyclerViewAdapter(Context context, int layoutResId, SingleItem<T> itemViewDelegate) {
        this(context, null, layoutResId, itemViewDelegate);
    }

    /**
     * The public constructors pass null data, so mData stays the adapter's own ArrayList. A null
     * context throws before the inflater and manager are created.
     */
    private BaseDxRecyclerViewAdapter(Context context, List<T> data, int layoutResId, SingleItem<T> itemViewDelegate) {
        if (data != null) {
            mData = data;
        }
        if (context == null) {
            throw new NullPointerException("BaseDxRecyclerViewAdapter: context is null");
        }
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mManager = new ItemViewDelegateManager<>();
        // 0 and -1 mean no single item layout was given
        if (layoutResId != 0 && layoutResId != -1 && itemViewDelegate != null) {
            addItemViewDelegate(layoutResId, itemViewDelegate);
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is passed as null because only the view type is known here, and the delegate's
        // layout id decides what gets inflated.
        ItemViewDelegate<T> delegate = mManager.getItemViewDelegate(null, viewType);
        int layoutId = delegate.getItemViewLayoutId();
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = mInflater.inflate(layoutId, parent, false);
        return new BaseRecyclerViewHolder(view, mPosition);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Stores the bound position; onCreateViewHolder picks the delegate by view type alone.
        this.mPosition = position;
        convert(holder, mData.get(position));
    }

    public void convert(BaseRecyclerViewHolder holder, T item) {
        // Uses holder.getAdapterPosition() rather than the bound position, so while layout changes
        // are pending the delegate may receive RecyclerView.NO_POSITION (-1).
        mManager.convert(holder, item, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            throw new RuntimeException("BaseDxRecyclerViewAdapter: getItemCount: data  size  is zero");
        }
        return mData.size();
    }

    /**
     * Registers delegates in argument order and returns this so calls can be chained.
     */
    protected BaseDxRecyclerViewAdapter addItemViewDelegate(ItemViewDelegate<T>... delegate) {
        for (ItemViewDelegate<T> itemDelegate : delegate) {
            mManager.addDelegate(itemDelegate);
        }
        return this;
    }

    protected BaseDxRecyclerViewAdapter addItemViewDelegate(final int layoutResId, final SingleItem<T> itemViewDelegate) {

        // isForViewType returns true for every item, so this delegate matches all positions, which
        // suits a list with one layout.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutResId;
            }

            @Override
            public void convert(BaseRecyclerViewHolder holder, T t, int position) {
                itemViewDelegate.bindData(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // When no delegates are registered, for example after constructing with layoutResId 0, the
        // base adapter's view type 0 is used.
        if (!useItemViewDelegateManager()) return super.getItemViewType(position);
        return mManager.getItemViewType(mData.get(position), position);
    }

    private boolean useItemViewDelegateManager() {
        return mManager != null && mManager.getItemViewDelegateCount() > 0;
    }

    /**
     * A null list empties the adapter; otherwise the contents are replaced rather than the list
     * reference, so mData keeps its identity.
     */
    public void updata(List<T> datas) {
        if (datas != null) {
            mData.clear();
            mData.addAll(datas);
            notifyDataSetChanged();
        } else {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Every add method ignores null elements, and each change refreshes the full list instead of
     * notifying an inserted range.
     */
    public void addTop(T element) {
        if (element != null) {
            mData.add(0, element);
            notifyDataSetChanged();
        }
    }

    public void add(T element) {
        if (element != null) {
            mData.add(element);
            notifyDataSetChanged();
        }
    }

    /**
     * position must lie in 0..size, or the list throws IndexOutOfBoundsException.
     */
    public void add(int position, T element) {
        if (element != null) {
            mData.add(position, element);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<T> collection) {
        if (collection != null) {
            mData.addAll(collection);
            notifyDataSetChanged();
        }
    }
}
