/*
 * Connects EvaluationListActivity's four view fields to views found by id, and clears them on
 * unbind. The binding keeps a reference to the activity until unbind is called, and unbind may be
 * called only once.
 */
package com.teldatro.saleonline.module.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.widget.TitleView;

public class EvaluationListActivity_ViewBinding implements Unbinder {
  private EvaluationListActivity target;

  public EvaluationListActivity_ViewBinding(EvaluationListActivity target) {
    // The search root is the window's decor view, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationListActivity_ViewBinding(EvaluationListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, and the error names the quoted
    // field.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", TitleView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.itemRecycle = Utils.findRequiredViewAsType(source, R.id.item_recycle, "field 'itemRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EvaluationListActivity target = this.target;
    // The guard makes a repeated unbind throw, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.orderNum = null;
    target.orderAddress = null;
    target.itemRecycle = null;
  }
}
