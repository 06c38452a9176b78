package com.teldatro.ui.base.mvp.view;

/**
 * 所有MVP界面的标记接口
 */
public interface MvpView {
}
