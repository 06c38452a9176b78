/*
 * Binds TitleView's four child fields by id from a source view and routes clicks on the left icon,
 * right icon and right menu to TitleView.onViewClicked. The three clickable views are also kept
 * here so unbind can detach their listeners. Unbind clears both the target's fields and these
 * references, and may run only once.
 */
package com.teldatro.saleonline.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;

public class TitleView_ViewBinding implements Unbinder {
  private TitleView target;

  private View view7f090198;

  private View view7f090252;

  private View view7f090253;

  public TitleView_ViewBinding(TitleView target) {
    // Uses the target itself as the source, so the ids are looked up among the TitleView's own
    // children.
    this(target, target);
  }

  public TitleView_ViewBinding(final TitleView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the source,
    // naming the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.left_icon, "field 'leftIconImg' and method 'onViewClicked'");
    target.leftIconImg = Utils.castView(view, R.id.left_icon, "field 'leftIconImg'", ImageView.class);
    view7f090198 = view;
    // doClick receives the clicked view, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIconImg' and method 'onViewClicked'");
    target.rightIconImg = Utils.castView(view, R.id.right_icon, "field 'rightIconImg'", ImageView.class);
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'rightMenuTv' and method 'onViewClicked'");
    target.rightMenuTv = Utils.castView(view, R.id.right_menu, "field 'rightMenuTv'", TextView.class);
    view7f090253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TitleView target = this.target;
    // Clearing target first makes a second unbind throw here, before it reaches the view
    // references that the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIconImg = null;
    target.titleTv = null;
    target.rightIconImg = null;
    target.rightMenuTv = null;

    view7f090198.setOnClickListener(null);
    view7f090198 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
  }
}
