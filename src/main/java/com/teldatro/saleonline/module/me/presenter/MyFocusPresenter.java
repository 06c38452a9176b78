/*
 * Presenter bound to MyFocusView; initialize is empty and it issues no requests.
 */
package com.teldatro.saleonline.module.me.presenter;

import com.teldatro.saleonline.module.me.view.MyFocusView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;

public class MyFocusPresenter extends BaseMvpPresenter<MyFocusView> {
    @Override
    public void initialize() {

    }
}
