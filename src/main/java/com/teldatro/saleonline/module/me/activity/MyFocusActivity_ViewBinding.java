/*
 * Binds MyFocusActivity's ten view fields and routes clicks on its three rows to onViewClicked.
 * Each clickable row is looked up once and used both for its field and for its click listener. The
 * binding keeps its own reference to each clickable row, so unbind can detach the listeners after
 * the activity's fields are cleared.
 */
package com.teldatro.saleonline.module.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.widget.TitleView;

public class MyFocusActivity_ViewBinding implements Unbinder {
  private MyFocusActivity target;

  /**
   * These keep the row views that carry click listeners, so unbind can still reach them after the
   * activity's fields have been set to null.
   */
  private View viewLinearGoShop;
  private View viewLinearGrass;
  private View viewLinearFine;

  public MyFocusActivity_ViewBinding(MyFocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public MyFocusActivity_ViewBinding(final MyFocusActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'titleView'", TitleView.class);
    View view;
    // One findRequiredView call serves both the field and the click listener, so the error text
    // names both, and castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.linear_goshop, "field 'linearGoShop' and method 'onViewClicked'");
    target.linearGoShop = Utils.castView(view, R.id.linear_goshop, "field 'linearGoShop'", LinearLayout.class);
    viewLinearGoShop = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable step posted
    // after the previous click has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This row is bound the same way as the one above: one lookup, then a cast, then a saved
    // reference and a click listener.
    view = Utils.findRequiredView(source, R.id.linear_grass, "field 'linearGrass' and method 'onViewClicked'");
    target.linearGrass = Utils.castView(view, R.id.linear_grass, "field 'linearGrass'", LinearLayout.class);
    viewLinearGrass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_fine, "field 'linearFine' and method 'onViewClicked'");
    target.linearFine = Utils.castView(view, R.id.linear_fine, "field 'linearFine'", LinearLayout.class);
    viewLinearFine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvGoShop = Utils.findRequiredViewAsType(source, R.id.tv_goshop, "field 'tvGoShop'", TextView.class);
    target.tvGrass = Utils.findRequiredViewAsType(source, R.id.tv_grass, "field 'tvGrass'", TextView.class);
    target.tvFine = Utils.findRequiredViewAsType(source, R.id.tv_fine, "field 'tvFine'", TextView.class);
    // The line views are stored as plain View, so no cast is needed and only a missing id makes
    // the lookup throw.
    target.lineGoShop = Utils.findRequiredView(source, R.id.line_goshop, "field 'lineGoShop'");
    target.lineGrass = Utils.findRequiredView(source, R.id.line_grass, "field 'lineGrass'");
    target.lineFine = Utils.findRequiredView(source, R.id.line_fine, "field 'lineFine'");
  }

  @Override
  public void unbind() {
    MyFocusActivity target = this.target;
    // A second unbind throws here, before it can reach the listener removal below on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.linearGoShop = null;
    target.linearGrass = null;
    target.linearFine = null;
    target.tvGoShop = null;
    target.tvGrass = null;
    target.tvFine = null;
    target.lineGoShop = null;
    target.lineGrass = null;
    target.lineFine = null;

    // Removing the listeners stops the rows from calling back into the activity once it is
    // unbound.
    viewLinearGoShop.setOnClickListener(null);
    viewLinearGoShop = null;
    viewLinearGrass.setOnClickListener(null);
    viewLinearGrass = null;
    viewLinearFine.setOnClickListener(null);
    viewLinearFine = null;
  }
}
