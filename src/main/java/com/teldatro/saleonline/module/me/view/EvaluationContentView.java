/*
 * The callbacks a presenter calls for the evaluation-viewing screen: one with the loaded
 * evaluation and two that carry error messages.
 */
package com.teldatro.saleonline.module.me.view;

import com.teldatro.saleonline.module.me.bean.EvContentBean;
import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * 查看评价
 */
public interface EvaluationContentView extends MvpView {

    void showEvaluation(EvContentBean evContentBean);

    void evaluationFailure(String message);

    void evaluationSuccessError(String message);
}
