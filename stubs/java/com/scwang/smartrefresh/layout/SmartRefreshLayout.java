// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served in a form this code
// can use): a frame around its first child, the content. Pulled down where the content is at its
// top, the content follows the finger (times the drag rate) and the header slides in above it;
// released beyond the header's height it stays there and refreshes. Pulled up where the content
// can scroll no further, the footer slides in below it the same way and more is loaded. The
// header and footer come from the default creators unless setRefreshHeader gives one.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final int mSpinnerHeight;
    private final int mTouchSlop;
    private View mContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private int mReboundDuration = 250;
    private float mDragRate = 0.5f;
    private float mDownY;
    /** +1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int mDragging;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinnerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        // Default headers and footers are added only here, once XML inflation finishes, and only
        // when a creator has been set. A layout built in code, or one with no creator set, gets
        // none. The library instead adds them when the layout is attached to a window, and falls
        // back to its own built-in header and footer when no creator is set.
        if (mRefreshHeader == null && sHeaderCreater != null) {
            setRefreshHeader(sHeaderCreater.createRefreshHeader(getContext(), this));
        }
        if (mRefreshFooter == null && sFooterCreater != null) {
            mRefreshFooter = sFooterCreater.createRefreshFooter(getContext(), this);
            addView(mRefreshFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mSpinnerHeight, Gravity.BOTTOM));
            moveSpinner(mOffset);
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mSpinnerHeight, Gravity.TOP));
        moveSpinner(mOffset);
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(colors);
        if (mRefreshFooter != null) mRefreshFooter.setPrimaryColors(colors);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** How long, in ms, the content takes to move back or to its spinner. */
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    /** How far the content moves for each pixel the finger moves. */
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragging == 0) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && canPullDown()) {
                mDragging = 1;
            } else if (dy < -mTouchSlop && canPullUp()) {
                mDragging = -1;
            }
        }
        return mDragging != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                float offset = (ev.getY() - mDownY) * mDragRate;
                if (mDragging == 0) {
                    mDragging = offset > 0 && canPullDown() ? 1 : offset < 0 && canPullUp() ? -1 : 0;
                }
                if (mDragging != 0) {
                    moveSpinner(mDragging > 0 ? Math.max(offset, 0) : Math.min(offset, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canPullDown() {
        return mEnableRefresh && !mRefreshing && !mLoading
                && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mEnableLoadmore && !mRefreshing && !mLoading
                && (mContent == null || !mContent.canScrollVertically(1));
    }

    private void release(boolean up) {
        int dragging = mDragging;
        mDragging = 0;
        if (up && dragging > 0 && mOffset >= mSpinnerHeight) {
            startRefresh();
        } else if (up && dragging < 0 && -mOffset >= mSpinnerHeight) {
            mLoading = true;
            animateSpinner(-mSpinnerHeight);
            if (mRefreshFooter != null) mRefreshFooter.onLoading(true);
            if (mLoadmoreListener != null) mLoadmoreListener.onLoadmore(this);
        } else {
            animateSpinner(0);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        animateSpinner(mSpinnerHeight);
        if (mRefreshHeader != null) mRefreshHeader.onRefreshing(true);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    /** The content moved by offset px; the header hangs above it, the footer below it. */
    private void moveSpinner(float offset) {
        mOffset = offset;
        if (mContent != null) mContent.setTranslationY(offset);
        if (mRefreshHeader != null) mRefreshHeader.getView().setTranslationY(offset - mSpinnerHeight);
        if (mRefreshFooter != null) mRefreshFooter.getView().setTranslationY(offset + mSpinnerHeight);
    }

    private void animateSpinner(float to) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOffset, to);
        mAnimator.setDuration(mReboundDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /**
     * Refreshes after delayed ms, as a pull would, when refreshing is enabled and none runs.
     */
    public boolean autoRefresh(int delayed) {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) startRefresh();
            }
        }, delayed);
        return true;
    }

    /**
     * This stub passes a delay of zero, so the header hides at once. The library's no-argument
     * form waits until the refresh has been showing for about a second before it finishes.
     */
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) return;
                mRefreshing = false;
                if (mRefreshHeader != null) mRefreshHeader.onRefreshing(false);
                animateSpinner(0);
            }
        }, delayed);
        return this;
    }

    /**
     * Here too the stub uses zero delay, where the library's no-argument form waits out a minimum
     * showing time as finishRefresh() does.
     */
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mLoading) return;
                mLoading = false;
                if (mRefreshFooter != null) mRefreshFooter.onLoading(false);
                animateSpinner(0);
            }
        }, delayed);
        return this;
    }
}
