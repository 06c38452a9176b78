/*
 * MVP activity base with pull-to-refresh and a state view. initViews looks up
 * R.id.smart_refresh_layout and R.id.stateview, gives the state view its retry, loading and empty
 * layouts, and wires pull-down to requestDataRefresh, pull-up to loadMoreData and retry to
 * onRetry. The refresh helpers are overridden to act on this class's own mSmartRefreshLayout
 * field, and they do nothing while it is null.
 */
package com.teldatro.ui.base;

import com.teldatro.lib_common.R;
import com.teldatro.ui.base.mvp.presenter.MvpPresenter;
import com.teldatro.ui.base.mvp.view.MvpView;
import com.teldatro.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseRefreshMvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends
            BaseMvpActivity<V, P> {

    protected SmartRefreshLayout mSmartRefreshLayout;

    protected StateView mStateView;

    protected int REFRESH_DELAY = 400;


    @Override
    protected void initViews() {
        // The refresh layout is optional and its setup is skipped when it is absent, but the state
        // view is configured directly, so the content layout must contain R.id.stateview before
        // initViews runs.
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mStateView = findViewById(R.id.stateview);
        mStateView.setErrorResource(R.layout.view_retry);
        mStateView.setLoadingResource(R.layout.view_loading);
        mStateView.setEmptyResource(R.layout.view_empty);
        initRefreshView();
        initStateView();
    }

    private void initStateView() {
        if (mStateView != null) {
            mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    onRetry();
                }
            });
        }
    }

    private void initRefreshView() {
        if (mSmartRefreshLayout != null) {
            // A 200 ms rebound, and a drag rate of 0.35, so a 100 px finger drag moves the header
            // about 35 px.
            mSmartRefreshLayout.setReboundDuration(200);
            mSmartRefreshLayout.setDragRate(0.35f);
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener()
            {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull-down gesture leads here; the subclass's requestDataRefresh must end
                    // the refresh later, for example with setRefresh(false).
                    requestDataRefresh();
                }
            });
            mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener()
            {
                @Override
                public void onLoadmore(RefreshLayout refreshLayout) {
                    loadMoreData();
                }
            });
        }
    }

    /**
     * Called when the user taps retry on the error view set through setErrorResource.
     */
    protected abstract void onRetry();

    /**
     * 延时刷新或关闭刷新
     *
     * @param refresh
     * @param delayed
     */
    @Override
    public void setRefresh(boolean refresh, int delayed) {
        if (null == mSmartRefreshLayout) return;

        if (refresh) {
            // For example, delayed 400 starts the refresh animation and listener 400 ms after this
            // call.
            mSmartRefreshLayout.autoRefresh(delayed);
        } else {
            mSmartRefreshLayout.finishLoadmore(delayed);
            mSmartRefreshLayout.finishRefresh(delayed);
        }
    }

    /**
     * 立即刷新或关闭刷新
     *
     * @param refresh
     */
    @Override
    public void setRefresh(boolean refresh) {
        if (null == mSmartRefreshLayout) return;

        if (refresh) {
            mSmartRefreshLayout.autoRefresh(0);
        } else {
            mSmartRefreshLayout.finishLoadmore(200);
            mSmartRefreshLayout.finishRefresh(200);
        }
    }

    /**
     * 初始化刷新控件
     */
    @Override
    public void initRefresh() {
        // Uses REFRESH_DELAY from this class, 400 ms by default, to start a refresh shortly after
        // the screen opens.
        setRefresh(true, REFRESH_DELAY);
    }

    /**
     * 关闭刷新上拉,和下拉
     *
     * @param isRefresh
     * @param isLoadMore
     */
    @Override
    public void enableRefresh(boolean isRefresh, boolean isLoadMore) {
        if (null != mSmartRefreshLayout) {
            // Turning off either gesture does not stop a refresh already in progress; use
            // setRefresh(false) for that.
            mSmartRefreshLayout.setEnableRefresh(isRefresh);
            mSmartRefreshLayout.setEnableLoadmore(isLoadMore);
        }
    }
}
