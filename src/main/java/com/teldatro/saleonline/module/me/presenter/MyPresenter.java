/*
 * Presenter bound to MyView; its initialize does nothing and it makes no calls.
 */
package com.teldatro.saleonline.module.me.presenter;

import com.teldatro.saleonline.module.me.view.MyView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;

public class MyPresenter extends BaseMvpPresenter<MyView> {
    @Override
    public void initialize() {

    }
}
