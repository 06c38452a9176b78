/*
 * A RelativeLayout that takes every touch from its children and decides between a drag and a tap.
 * On down it records the finger's raw position and its own position; moves beyond the touch slop
 * switch to dragging and shift the view by the finger's offset, kept inside the parent. A release
 * without dragging calls performClick, which calls the listener stored here.
 */
package com.teldatro.saleonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The cart button: it follows the finger within its parent when dragged, and tells its own
 * OnClickListener of a tap (a touch that did not move past the touch slop), not of a drag.
 */
public class DragShopCartLayout extends RelativeLayout {

    /**
     * The nested OnClickListener hides View.OnClickListener inside this class, so this field and
     * setOnClickListener take the custom one-method type, held apart from View's own click
     * listener.
     */
    private OnClickListener mOnClickListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private float mStartX, mStartY;
    private boolean mDragging;

    public DragShopCartLayout(Context context) {
        this(context, null);
    }

    public DragShopCartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting means children never get touches; the whole layout moves and clicks
        // as one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they don't shift as the view moves under
                // the finger, which view-relative coordinates would.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // dx 6 and dy 8 give a distance of 10, which passes a slop of 8 and starts the
                // drag.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    View parent = (View) getParent();
                    // Clamped to the parent: parent width 1080, view width 200, mStartX 900 and dx
                    // 100 give min(1000, 880) = 880.
                    setX(Math.max(0, Math.min(mStartX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(mStartY + dy, parent.getHeight() - getHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a touch that never passed the slop is a tap; once dragging, the gesture
                // stays a drag even if the finger returns to its start.
                if (!mDragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // super.performClick still runs View's own click handling and accessibility event before
        // the custom listener.
        super.performClick();
        if (mOnClickListener != null) {
            mOnClickListener.onClick();
        }
        return true;
    }

    public interface OnClickListener {
        void onClick();
    }
}
