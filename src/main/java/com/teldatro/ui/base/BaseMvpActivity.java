package com.teldatro.ui.base;

import android.os.Bundle;

import com.oblaria.okhttplib.okhttp.HttpTaskHandler;
import com.teldatro.ui.base.mvp.presenter.MvpPresenter;
import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * MVP screen: the intent's extras and the attached presenter are ready before initViews; on
 * destroy the presenter is detached and the screen's HTTP tasks are dropped.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends
            ToolbarActivity
        implements
            MvpView {

    private P mPresenter;

    public abstract P createPresenter();

    /**
     * 获取Intent传递的数据,没有数据时不调用
     */
    protected abstract void getIntentData(Bundle extras);

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getIntentData(extras);
        }
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        HttpTaskHandler.getInstance().removeTask(getHttpTaskKey());
    }
}
