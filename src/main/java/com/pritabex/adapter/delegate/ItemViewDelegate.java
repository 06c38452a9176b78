/*
 * Contract for one item layout: its layout id, which items it accepts, and how to bind them.
 */
package com.pritabex.adapter.delegate;

import com.pritabex.adapter.viewholder.BaseRecyclerViewHolder;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(BaseRecyclerViewHolder holder, T t, int position);

}
