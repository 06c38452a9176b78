/*
 * Empty view contract extending MvpView, with no screen-specific callbacks.
 */
package com.teldatro.saleonline.view;

import com.teldatro.ui.base.mvp.view.MvpView;

public interface ISearchView extends MvpView {
}
