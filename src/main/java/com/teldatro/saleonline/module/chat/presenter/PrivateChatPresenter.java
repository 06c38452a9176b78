/*
 * Presenter bound to IPrivateChatView through the base MVP presenter; its initialize hook is
 * empty.
 */
package com.teldatro.saleonline.module.chat.presenter;

import com.teldatro.saleonline.module.chat.view.IPrivateChatView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;

public class PrivateChatPresenter extends BaseMvpPresenter<IPrivateChatView> {

    @Override
    public void initialize() {

    }
}
