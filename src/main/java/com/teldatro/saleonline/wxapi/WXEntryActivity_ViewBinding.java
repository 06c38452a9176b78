/*
 * Binds the StateView with id entry_state into WXEntryActivity.stateView, searching the activity's
 * decor view when no source view is given; unbind nulls that field and the stored target.
 */
package com.teldatro.saleonline.wxapi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.widget.StateView;

public class WXEntryActivity_ViewBinding implements Unbinder {
  private WXEntryActivity target;

  public WXEntryActivity_ViewBinding(WXEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WXEntryActivity_ViewBinding(WXEntryActivity target, View source) {
    this.target = target;

    target.stateView = Utils.findRequiredViewAsType(source, R.id.entry_state, "field 'stateView'", StateView.class);
  }

  @Override
  public void unbind() {
    WXEntryActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
  }
}
