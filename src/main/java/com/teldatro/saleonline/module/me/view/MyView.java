package com.teldatro.saleonline.module.me.view;

import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * 我的
 */
public interface MyView extends MvpView {
}
