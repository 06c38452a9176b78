/*
 * Wires NewRecommendFragment to its layout. The constructor looks up each required view by id
 * under source, casts it and stores it into the fragment's fields. It also sets debounced click
 * listeners on the address, recommend and focus texts, all forwarding to the one onViewClicked.
 * unbind must be called once to clear those fields and listeners. It keeps the three clickable
 * views in its own fields so it can still detach their listeners after the fragment's references
 * are nulled.
 */
package com.teldatro.saleonline.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.widget.SpinnerViewPop;
import com.teldatro.widget.StateView;
import com.youth.banner.Banner;

/**
 * Binds NewRecommendFragment's views and its address, focus and recommend clicks.
 */
public class NewRecommendFragment_ViewBinding implements Unbinder {
  private NewRecommendFragment target;

  private View tvAddressView;
  private View tvRecommendView;
  private View tvFocusView;

  @UiThread
  public NewRecommendFragment_ViewBinding(final NewRecommendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reclerview, "field 'recyclerView'", RecyclerView.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'linearTop'", LinearLayout.class);
    // viewTop is kept as a plain View, so no cast is checked.
    target.viewTop = Utils.findRequiredView(source, R.id.fragment_online_darker, "field 'viewTop'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.linearClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'linearClassify'", LinearLayout.class);
    target.horRecyclerView = Utils.findRequiredViewAsType(source, R.id.hor_recycleview, "field 'horRecyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // The one view found here both fills mTvAddress and receives the listener. The local view
    // variable is then reused for each clickable text.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // This reference is kept so unbind can remove the listener after target.mTvAddress has been
    // cleared.
    tvAddressView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after a
    // handled one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three texts share this handler, which receives the clicked view and must tell them
        // apart by id.
        target.onViewClicked(clicked);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onViewClicked'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    tvFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateview1, "field 'stateView'", StateView.class);
    target.spinnerViewPop = Utils.findRequiredViewAsType(source, R.id.spinnerView_pop, "field 'spinnerViewPop'", SpinnerViewPop.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRecommendFragment target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.linearTop = null;
    target.viewTop = null;
    target.banner = null;
    target.linearClassify = null;
    target.horRecyclerView = null;
    target.coordinatorLayout = null;
    target.mTvAddress = null;
    target.appBarLayout = null;
    target.tvRecommend = null;
    target.tvFocus = null;
    target.stateView = null;
    target.spinnerViewPop = null;
    target.refreshLayout = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // fragment reachable after unbinding.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
  }
}
