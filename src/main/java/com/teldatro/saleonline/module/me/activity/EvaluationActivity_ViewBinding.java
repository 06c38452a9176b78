/*
 * Connects EvaluationActivity's three view fields to views found by id, and clears them again on
 * unbind. Binding holds a reference to the activity until unbind, and unbind may run only once.
 */
package com.teldatro.saleonline.module.me.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.widget.FlowTagPicLayout;
import com.teldatro.saleonline.module.me.widget.StarBarView;
import com.teldatro.saleonline.widget.TitleView;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'titleView'", TitleView.class);
    target.sbv_starbar = Utils.findRequiredViewAsType(source, R.id.sbv_starbar, "field 'sbv_starbar'", StarBarView.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FlowTagPicLayout.class);
  }

  @Override
  public void unbind() {
    EvaluationActivity target = this.target;
    // A second unbind throws here, because the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.sbv_starbar = null;
    target.flComment = null;
  }
}
