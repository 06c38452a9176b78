/*
 * Lays out the adapter's views left to right, wrapping to a new row when the next view would pass
 * the inner width. All views are rebuilt whenever the adapter reports a change. The selection is a
 * list of positions, seeded from OnInitSelectedPosition at each rebuild and changed by taps
 * according to the check mode. Each change hands the listener a copy of that list.
 */
package com.teldatro.saleonline.module.me.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.teldatro.saleonline.module.me.listener.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签图片布局: the adapter's views side by side, wrapping to a new row when the width is
 * used up. A tap on one selects it (mode 1: only it, mode 2: it is toggled among others, 0: none)
 * and reports the selected positions to the OnTagSelectListener.
 */
public class FlowTagPicLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    /**
     * Holds the positions of selected children. reloadData adds every adapter view in order, so
     * each position equals its child index.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Any data change triggers a full rebuild, which also drops the current selection.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        tagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    /**
     * The new adapter must not be null, because the observer is registered on it straight away.
     * The old adapter is unregistered so that it no longer triggers rebuilds.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        selected.clear();
        // Views are created fresh with no convertView, so nothing is recycled across rebuilds.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            // Only an adapter that implements OnInitSelectedPosition can preselect a view; with
            // any other adapter, nothing starts selected.
            if (adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)) {
                selected.add(i);
                child.setSelected(true);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, child);
                }
            });
            addView(child);
        }
    }

    private void select(int position, View child) {
        // In mode 0, a tap changes nothing and the listener is not called.
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        // This is decided before the list changes, so in either mode a tap on a selected child
        // unselects it.
        boolean on = !selected.contains(position);
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Single mode first unselects every selected child. For example, with 3 selected, a
            // tap on 5 leaves only 5, and a second tap on 5 leaves none.
            for (int i : selected) {
                getChildAt(i).setSelected(false);
            }
            selected.clear();
        } else {
            // Multi mode removes the position by value, not by index; Integer.valueOf makes the
            // call pick remove(Object).
            selected.remove(Integer.valueOf(position));
        }
        if (on) {
            selected.add(position);
        }
        child.setSelected(on);
        if (onTagSelectListener != null) {
            // The listener gets a copy, so it cannot change the layout's own list.
            onTagSelectListener.onItemSelect(this, child, new ArrayList<>(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds a child, so a child wider than maxWidth
            // still gets a row of its own. For example, maxWidth 300 with widths 120, 120 and 120
            // gives a row of two children, then a row of one.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // The height adds the last row, which the loop never added to y. resolveSize then fits
        // both sizes to the parent's specs.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same break rule as in onMeasure places each child where measuring counted it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Children need MarginLayoutParams because measure and layout cast to that type. Other params
     * are converted by generateLayoutParams(LayoutParams).
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagPicLayout parent, View view, List<Integer> selectedList);
    }
}
