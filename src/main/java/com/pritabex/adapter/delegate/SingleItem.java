/*
 * Binding callback for one-layout adapters, wrapped into an ItemViewDelegate.
 */
package com.pritabex.adapter.delegate;

import com.pritabex.adapter.viewholder.BaseRecyclerViewHolder;

public interface SingleItem<T> {

    void bindData(BaseRecyclerViewHolder holder, T item, int position);
}
