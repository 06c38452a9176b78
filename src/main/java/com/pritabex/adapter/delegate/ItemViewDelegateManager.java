package com.pritabex.adapter.delegate;

import com.pritabex.adapter.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The delegates of an adapter; a delegate's view type is its index, and an item belongs to the
 * first delegate that claims it.
 */
public class ItemViewDelegateManager<T> {

    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(T item, int viewType) {
        return delegates.get(viewType);
    }

    public void convert(BaseRecyclerViewHolder holder, T item, int position) {
        delegates.get(getItemViewType(item, position)).convert(holder, item, position);
    }
}
