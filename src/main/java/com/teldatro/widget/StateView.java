/*
 * Each show call swaps the single child for a freshly inflated layout of the chosen kind and makes
 * the view visible; showContent just hides it again. The layout setters affect only the next show
 * call. The retry listener is read at click time, so either can be set at any moment.
 */
package com.teldatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.teldatro.lib_common.R;

/**
 * Covers the content with the loading, empty or retry layout, or hides itself to show the
 * content. A click on the retry layout goes to the OnRetryClickListener.
 */
public class StateView extends FrameLayout {

    private int mErrorResource = R.layout.view_retry;
    private int mLoadingResource = R.layout.view_loading;
    private int mEmptyResource = R.layout.view_empty;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts on the content; while shown it takes the touches meant for the content below.
        setClickable(true);
        setVisibility(GONE);
    }

    public void setErrorResource(int errorResource) {
        mErrorResource = errorResource;
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public void setEmptyResource(int emptyResource) {
        mEmptyResource = emptyResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public View showEmpty() {
        return show(mEmptyResource);
    }

    public View showLoading() {
        return show(mLoadingResource);
    }

    public View showRetry() {
        // Returns the inflated view so a caller can fill it in. The click goes on the layout's
        // root, and a click with no listener set is ignored.
        View view = show(mErrorResource);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryClickListener != null) {
                    mRetryClickListener.onRetryClick();
                }
            }
        });
        return view;
    }

    private View show(int layoutResource) {
        // Only one state layout is kept at a time; without this, repeated calls would stack
        // layouts.
        removeAllViews();
        // Inflated against this parent without attaching it, so the FrameLayout's layout params
        // apply before addView.
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        addView(view);
        setVisibility(VISIBLE);
        return view;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
