package com.teldatro.saleonline.module.me.view;

import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * 我的关注
 */
public interface MyFocusView extends MvpView {
}
