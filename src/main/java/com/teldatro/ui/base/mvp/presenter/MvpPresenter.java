package com.teldatro.ui.base.mvp.presenter;

import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * A presenter that its screen attaches on creation and detaches on destruction.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();
}
