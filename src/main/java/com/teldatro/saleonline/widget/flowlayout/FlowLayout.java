/*
 * Places visible children in rows, wrapping when the next child with its margins would pass the
 * content width. onMeasure and onLayout walk the children with the same wrap rule: measuring adds
 * up heights of shown rows, takes the widest shown row and records mOverFlow, while layout
 * positions children of shown rows and collapses the rest to zero size. shown() gates rows by
 * mLimit, and setLimit lays out again. Margins come from MarginLayoutParams, which the generate*
 * overrides provide.
 */
package com.teldatro.saleonline.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when one is full. While
 * limited it shows only the first LIMIT_LINES rows; isOverFlow tells that more rows exist.
 */
public class FlowLayout extends ViewGroup {

    private static final int LIMIT_LINES = 2;

    /**
     * Starts limited; mOverFlow is recomputed on each measure, so isOverFlow is current only after
     * a measure pass.
     */
    private boolean mLimit = true;
    private boolean mOverFlow;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLimit() {
        return mLimit;
    }

    public void setLimit(boolean limit) {
        mLimit = limit;
        requestLayout();
    }

    public boolean isOverFlow() {
        return mOverFlow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every child fits, so all children share one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int lines = 0, lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childWidth = childWidth(child);
            // A row starts for the first child, or when a child would overflow a non-empty row:
            // with maxWidth 300 and children 120, 120 and 120, the third would make 360 and starts
            // row 2; a child wider than maxWidth on its own still gets a row. The finished row's
            // height counts only if that row is shown.
            if (lines == 0 || (lineWidth > 0 && lineWidth + childWidth > maxWidth)) {
                if (shown(lines)) height += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight(child));
            // Only shown rows can widen the layout.
            if (shown(lines)) width = Math.max(width, lineWidth);
        }
        // Adds the last row; with no visible children lines stays 0 and the height is just
        // padding.
        if (shown(lines)) height += lineHeight;
        // Counted before any shown() filtering, so it is true whenever rows exceed LIMIT_LINES,
        // even with the limit off.
        mOverFlow = lines > LIMIT_LINES;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // x past the left padding means the row already holds a child; this must match
            // onMeasure's rule or positions and measured height disagree.
            if (x > getPaddingLeft() && x + childWidth(child) > maxRight) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (!shown(lines)) {
                // Children of hidden rows get a zero-size frame so they take no space and don't
                // show, yet stay in the child list.
                child.layout(0, 0, 0, 0);
                continue;
            }
            // MarginLayoutParams is guaranteed by checkLayoutParams and the generate* overrides
            // below.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth(child);
            lineHeight = Math.max(lineHeight, childHeight(child));
        }
    }

    /**
     * Rows are numbered from 1; while limited, rows 1 and 2 are shown.
     */
    private boolean shown(int line) {
        return !mLimit || line <= LIMIT_LINES;
    }

    private static int childWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int childHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * These overrides give children from XML or addView MarginLayoutParams, which childWidth,
     * childHeight and onLayout cast to.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
