/*
 * Flies a bitmap snapshot of the start view across the window to the end view. The Builder
 * collects the Activity and both views. startAnim adds an ImageView holding the snapshot to the
 * window's decor view, moves it over DURATION along a curve that ends centred on the end view
 * while shrinking it to half size, and then removes it. getEndTime returns the same duration, so
 * callers can time what follows the flight.
 */
package com.teldatro.saleonline.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a copy of the start view along an arc to the end view (e.g. a goods onto the cart button).
 */
public class AnimManager {

    /**
     * Flight time in ms, shared by the animator and getEndTime.
     */
    private static final long DURATION = 600;

    private Activity mActivity;
    private View mStartView;
    private View mEndView;

    private AnimManager(Builder builder) {
        mActivity = builder.activity;
        mStartView = builder.startView;
        mEndView = builder.endView;
    }

    public void startAnim() {
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        int[] decorAt = new int[2];
        int[] startAt = new int[2];
        int[] endAt = new int[2];
        // All three positions are window coordinates; subtracting decorAt below turns them into
        // coordinates inside the decor view, where the copy is placed.
        decor.getLocationInWindow(decorAt);
        mStartView.getLocationInWindow(startAt);
        mEndView.getLocationInWindow(endAt);

        final ImageView copy = new ImageView(mActivity);
        // Math.max(1, …) is needed because Bitmap.createBitmap throws for a zero width or height,
        // as a view that has not been laid out would give.
        int width = Math.max(1, mStartView.getWidth());
        int height = Math.max(1, mStartView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws the start view's current look once, so the copy is a still image and later changes
        // to the start view do not show on it.
        mStartView.draw(new Canvas(bitmap));
        copy.setImageBitmap(bitmap);
        // The decor view is a FrameLayout at the top of the window, so the copy floats above all
        // content.
        decor.addView(copy, new FrameLayout.LayoutParams(width, height));

        final float fromX = startAt[0] - decorAt[0];
        final float fromY = startAt[1] - decorAt[1];
        // Centres the copy on the end view: an end view 100 wide and a copy 40 wide add 30 to the
        // end view's left edge.
        final float toX = endAt[0] - decorAt[0] + (mEndView.getWidth() - width) / 2f;
        final float toY = endAt[1] - decorAt[1] + (mEndView.getHeight() - height) / 2f;
        // 抛物线: x 匀速, y 先上扬再落到终点
        final float lift = Math.min(fromY, toY) - height * 2;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                copy.setX(fromX + (toX - fromX) * t);
                // y = u²·fromY + 2ut·lift + t²·toY equals fromY at t = 0 and toY at t = 1 and
                // bends toward lift between, while x moves linearly, giving the arc.
                copy.setY(u * u * fromY + 2 * u * t * lift + t * t * toY);
                // Scale falls from 1 to 0.5 about the view's pivot.
                copy.setScaleX(1 - 0.5f * t);
                copy.setScaleY(1 - 0.5f * t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the copy from the decor view once the flight ends; onAnimationEnd also
                // runs if the animator is cancelled.
                decor.removeView(copy);
            }
        });
        animator.start();
    }

    /**
     * How long the flight takes, in ms.
     */
    public long getEndTime() {
        return DURATION;
    }

    public static class Builder {
        private Activity activity;
        private View startView;
        private View endView;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder startView(View startView) {
            this.startView = startView;
            return this;
        }

        public Builder endView(View endView) {
            this.endView = endView;
            return this;
        }

        /**
         * startAnim dereferences the activity and both views, so with, startView and endView must
         * all be set before the result is used.
         */
        public AnimManager build() {
            return new AnimManager(this);
        }
    }
}
