/*
 * Binds FocusFragment's seven view fields from the inflated source view and sends taps on tv_focus
 * and tv_recommend to onViewClicked. Every lookup is a required one, so a layout that lacks any of
 * these ids fails in the constructor. unbind reverses this exactly once: it nulls the fields and
 * removes both click listeners.
 */
package com.teldatro.saleonline.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;

public class FocusFragment_ViewBinding implements Unbinder {
  private FocusFragment target;

  /**
   * Kept here so unbind can clear the listeners even after it has nulled the target's fields.
   */
  private View tvFocusView;
  private View tvRecommendView;

  @UiThread
  public FocusFragment_ViewBinding(final FocusFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_home_recycle_view, "field 'mRecycler'", RecyclerView.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'linearTop'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    tvFocusView = view;
    // DebouncingOnClickListener ignores a second click until the first has been handled, so a
    // quick double tap produces only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onViewClicked'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pic, "field 'imageView'", ImageView.class);
    target.linearTopDarker = Utils.findRequiredViewAsType(source, R.id.linear_top_darker, "field 'linearTopDarker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    // target is nulled right after this check, so a second call to unbind throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.linearTop = null;
    target.tvFocus = null;
    target.tvRecommend = null;
    target.tvAddress = null;
    target.imageView = null;
    target.linearTopDarker = null;

    // The listeners hold a reference to the fragment, so removing them lets the views stop keeping
    // it alive.
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
  }
}
