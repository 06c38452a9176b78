/*
 * Presenter bound to a FocusView; it adds nothing beyond an empty initialize step.
 */
package com.teldatro.saleonline.presenter;

import com.teldatro.saleonline.view.FocusView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;

public class FocusPresenter extends BaseMvpPresenter<FocusView> {
    @Override
    public void initialize() {

    }
}
