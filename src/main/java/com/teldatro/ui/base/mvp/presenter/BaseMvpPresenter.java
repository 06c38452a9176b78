package com.teldatro.ui.base.mvp.presenter;

import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * Holds the attached view. getView() is null after detachView, which callers catch.
 */
public abstract class BaseMvpPresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;

    /**
     * Runs once the view is attached.
     */
    public abstract void initialize();

    @Override
    public void attachView(V view) {
        this.view = view;
        initialize();
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
