/*
 * Caps the list's height at half the display height in pixels by rewriting the height spec before
 * RecyclerView measures.
 */
package com.teldatro.saleonline.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView no taller than half the screen; longer lists scroll within it.
 */
public class MaxHeightRecycleView extends RecyclerView {

    public MaxHeightRecycleView(Context context) {
        this(context, null);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        // With a 2000 px screen, an UNSPECIFIED spec or an EXACTLY 1500 becomes AT_MOST 1000, so
        // the list takes its content height up to 1000; smaller specs pass through unchanged.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightSpec) > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
