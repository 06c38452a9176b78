// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served in a form this code
// can use): a frame around the content with a header shown at its top while it refreshes and a
// footer shown at its bottom while more is loaded; both come from the default creators.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        if (mRefreshHeader == null && sHeaderCreater != null) {
            mRefreshHeader = sHeaderCreater.createRefreshHeader(getContext(), this);
            addView(mRefreshHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            mRefreshHeader.getView().setVisibility(View.GONE);
        }
        if (mRefreshFooter == null && sFooterCreater != null) {
            mRefreshFooter = sFooterCreater.createRefreshFooter(getContext(), this);
            addView(mRefreshFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
            mRefreshFooter.getView().setVisibility(View.GONE);
        }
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

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    /**
     * Disabled: the footer is hidden.
     */
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        if (!enable && mRefreshFooter != null) {
            mRefreshFooter.getView().setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Starts a refresh after delayed ms, when refreshing is enabled and none runs.
     */
    public boolean autoRefresh(int delayed) {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        }, delayed);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshFooter != null) {
                    mRefreshFooter.onLoading(false);
                    mRefreshFooter.getView().setVisibility(View.GONE);
                }
            }
        }, delayed);
        return this;
    }

    private void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (mRefreshHeader != null) {
            mRefreshHeader.onRefreshing(refreshing);
            mRefreshHeader.getView().setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
    }
}
