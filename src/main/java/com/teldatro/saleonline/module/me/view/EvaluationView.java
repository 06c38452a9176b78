package com.teldatro.saleonline.module.me.view;

import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * 写评价
 */
public interface EvaluationView extends MvpView {
}
