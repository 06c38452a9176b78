/*
 * Presenter bound to a HomeView; it adds nothing beyond an empty initialize step.
 */
package com.teldatro.saleonline.presenter;

import com.teldatro.saleonline.view.HomeView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;

/**
 * 首页
 */
public class HomePresenter extends BaseMvpPresenter<HomeView> {

    @Override
    public void initialize() {

    }
}
