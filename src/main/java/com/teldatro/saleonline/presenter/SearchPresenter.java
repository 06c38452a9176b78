/*
 * Presenter bound to an ISearchView; it adds nothing beyond an empty initialize step.
 */
package com.teldatro.saleonline.presenter;

import com.teldatro.saleonline.view.ISearchView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;

public class SearchPresenter extends BaseMvpPresenter<ISearchView> {
    @Override
    public void initialize() {

    }
}
