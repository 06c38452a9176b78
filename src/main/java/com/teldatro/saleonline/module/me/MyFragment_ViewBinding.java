/*
 * Binds MyFragment's fifteen view fields from the fragment's root view and wires eight of them to
 * onViewClicked. Each clickable view is found once, cast to its field type and kept in a matching
 * Bound field. It is then given a DebouncingOnClickListener that forwards the view to
 * target.onViewClicked, where the switch on id picks the action. The other seven fields are plain
 * typed lookups. unbind sets every field on the fragment to null and then removes the eight
 * listeners through the kept views, so the binding holds no views afterward.
 */
package com.teldatro.saleonline.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.widget.MyFragmentCombinationView;
import com.youth.banner.Banner;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * These fields keep the views that received listeners, so unbind can clear the listeners even
   * after the fragment's own fields are set to null.
   */
  private View linearFocusBound;
  private View linearOrderBound;
  private View linearFootprintBound;
  private View linearCouponBound;
  private View myMessageBound;
  private View myArticleBound;
  private View myTaskBound;
  private View mySettingBound;

  /**
   * Unlike the activity bindings, there is no window-based constructor, so the caller passes the
   * fragment's inflated root. target is final so the anonymous listeners can capture it.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, and castView then
    // checks the type. A layout change that swaps the view class is therefore caught here at bind
    // time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.linear_focus, "field 'linearFocus' and method 'onViewClicked'");
    target.linearFocus = Utils.castView(view, R.id.linear_focus, "field 'linearFocus'", LinearLayout.class);
    linearFocusBound = view;
    // The debouncing listener drops a repeat click that comes right after one it just handled, so
    // a double tap does not start MyFocusActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_order, "field 'linearOrder' and method 'onViewClicked'");
    target.linearOrder = Utils.castView(view, R.id.linear_order, "field 'linearOrder'", LinearLayout.class);
    linearOrderBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_footprint, "field 'linearFootprint' and method 'onViewClicked'");
    target.linearFootprint = Utils.castView(view, R.id.linear_footprint, "field 'linearFootprint'", LinearLayout.class);
    linearFootprintBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_coupon, "field 'linearCoupon' and method 'onViewClicked'");
    target.linearCoupon = Utils.castView(view, R.id.linear_coupon, "field 'linearCoupon'", LinearLayout.class);
    linearCouponBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count text views and the banner get no listener, so they need no Bound field.
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.focus_num, "field 'tvFocusNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'tvOrderNum'", TextView.class);
    target.tvFootprintNum = Utils.findRequiredViewAsType(source, R.id.footprint_num, "field 'tvFootprintNum'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'tvCouponNum'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The four combination views use the same onViewClicked as the linear rows, and the switch
    // there picks their toasts by id.
    view = Utils.findRequiredView(source, R.id.my_message, "field 'myMessage' and method 'onViewClicked'");
    target.myMessage = Utils.castView(view, R.id.my_message, "field 'myMessage'", MyFragmentCombinationView.class);
    myMessageBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_article, "field 'myArticle' and method 'onViewClicked'");
    target.myArticle = Utils.castView(view, R.id.my_article, "field 'myArticle'", MyFragmentCombinationView.class);
    myArticleBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_task, "field 'myTask' and method 'onViewClicked'");
    target.myTask = Utils.castView(view, R.id.my_task, "field 'myTask'", MyFragmentCombinationView.class);
    myTaskBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting, "field 'mySetting' and method 'onViewClicked'");
    target.mySetting = Utils.castView(view, R.id.my_setting, "field 'mySetting'", MyFragmentCombinationView.class);
    mySettingBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickName'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headimg, "field 'headImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Reading target into a local before clearing the field makes a second unbind throw, and lets
    // the fields below be cleared through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearFocus = null;
    target.linearOrder = null;
    target.linearFootprint = null;
    target.linearCoupon = null;
    target.tvFocusNum = null;
    target.tvOrderNum = null;
    target.tvFootprintNum = null;
    target.tvCouponNum = null;
    target.banner = null;
    target.myMessage = null;
    target.myArticle = null;
    target.myTask = null;
    target.mySetting = null;
    target.nickName = null;
    target.headImage = null;

    // Listeners are removed after the fields are cleared, because the Bound views still hold them.
    // Without this step, the view tree would keep the anonymous listeners reachable, and through
    // them the fragment.
    linearFocusBound.setOnClickListener(null);
    linearFocusBound = null;
    linearOrderBound.setOnClickListener(null);
    linearOrderBound = null;
    linearFootprintBound.setOnClickListener(null);
    linearFootprintBound = null;
    linearCouponBound.setOnClickListener(null);
    linearCouponBound = null;
    myMessageBound.setOnClickListener(null);
    myMessageBound = null;
    myArticleBound.setOnClickListener(null);
    myArticleBound = null;
    myTaskBound.setOnClickListener(null);
    myTaskBound = null;
    mySettingBound.setOnClickListener(null);
    mySettingBound = null;
  }
}
