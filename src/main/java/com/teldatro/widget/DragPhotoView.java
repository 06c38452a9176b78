/*
 * Touches are split between two handlers. While the picture is at its least zoom with one finger
 * down, dispatchTouchEvent runs its own drag-to-close using mDownY and mTouchEvent, which carry
 * over between the events of one gesture. Otherwise every event goes on to the PhotoViewAttacher,
 * which zooms and pans. Until a drag starts, events still reach the attacher, so taps and double
 * taps keep working. The setters below only hand listeners and scales to the attacher.
 */
package com.teldatro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.teldatro.framework.photoview.PhotoViewAttacher;

/**
 * A zoomable picture (see PhotoViewAttacher) that, while not zoomed in, follows a finger dragging
 * it down and, let go more than a quarter of its height down, asks its OnExitListener to close.
 * Its drawing cache is on, so getDrawingCache() gives what it shows.
 */
public class DragPhotoView extends AppCompatImageView {

    private final PhotoViewAttacher mAttacher;
    /**
     * Distance in pixels, already scaled for the screen, that a finger must move down before a
     * drag begins.
     */
    private final int mTouchSlop;
    private OnExitListener mExitListener;
    /**
     * Screen Y of the last down. Raw coordinates are used because getY() is relative to this view,
     * which moves as its translation changes.
     */
    private float mDownY;
    private boolean mTouchEvent;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setDrawingCacheEnabled(true);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the super constructor too, before the attacher exists.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A zoomed picture or a second finger means pan or pinch, so the drag logic is skipped for
        // this event.
        if (mAttacher.getScale() > mAttacher.getMinimumScale() || event.getPointerCount() > 1) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getRawY() - mDownY;
                if (!mTouchEvent && distance > mTouchSlop) {
                    mTouchEvent = true;
                    // The taps and long press begun by this touch are called off.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mTouchEvent) {
                    // Dragging back above the start point pins the picture at 0 rather than moving
                    // it up.
                    setTranslationY(Math.max(distance, 0));
                    // Returning here keeps the move from the attacher, so it does not pan while
                    // the view slides.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchEvent) {
                    mTouchEvent = false;
                    // Example: a height of 800 makes the threshold 200, so a release at 250 asks
                    // to exit and one at 150 snaps back. With no listener set, the picture always
                    // snaps back.
                    if (getTranslationY() > getHeight() / 4f && mExitListener != null) {
                        mExitListener.onExit(this, getTranslationX(), getTranslationY(), getWidth(), getHeight());
                    } else {
                        setTranslationY(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * true while the picture is being dragged down.
     */
    public boolean isTouchEvent() {
        return mTouchEvent;
    }

    public void setOnExitListener(OnExitListener listener) {
        mExitListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mAttacher.setOnDoubleTapListener(listener);
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        mAttacher.setScale(scale, focalX, focalY, animate);
    }

    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        mAttacher.setScaleLevels(minimumScale, mediumScale, maximumScale);
    }

    public interface OnExitListener {
        void onExit(DragPhotoView view, float x, float y, float w, float h);
    }
}
