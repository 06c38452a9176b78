/*
 * Registers itself as its adapter's change listener; onChanged removes all children and adds one
 * view per item from getView, each with a click listener reporting that item's position.
 * setAdapter calls onChanged at once, so tags appear as soon as the adapter is set.
 */
package com.teldatro.saleonline.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose tags come from a TagAdapter; a tap on a tag is told with its position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter must not be null; registering replaces any listener the adapter had, so it
        // drives one layout at a time.
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        // A full rebuild: old tag views are dropped and getView runs again for every item.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // A final copy of i is captured so each listener reports its own item's index.
            final int position = i;
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set before or after
                    // setAdapter.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            // A view without layout params gets FlowLayout's default wrap-content
            // MarginLayoutParams.
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }
}
