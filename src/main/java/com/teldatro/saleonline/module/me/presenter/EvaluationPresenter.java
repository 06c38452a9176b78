/*
 * Presenter bound to EvaluationView, with an empty initialize and no requests of its own.
 */
package com.teldatro.saleonline.module.me.presenter;

import com.teldatro.saleonline.module.me.view.EvaluationView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;

public class EvaluationPresenter extends BaseMvpPresenter<EvaluationView> {
    @Override
    public void initialize() {

    }
}
