/*
 * Binds LiveBroadcastActivity's annotated fields and click handler to views in its layout, and
 * undoes this in unbind. Each required view is looked up by id and cast to its field's type. The
 * three clickable views get a debouncing listener that forwards to onViewClicked. Those views are
 * also kept in fields so that unbind can remove the listeners.
 */
package com.teldatro.saleonline.module.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.videoplayer.library.FastVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveBroadcastActivity_ViewBinding implements Unbinder {
  private LiveBroadcastActivity target;

  private View view7f0900f2;

  private View view7f090154;

  private View view7f090145;

  /**
   * Uses the window's decor view as the root, so views are searched across the activity's whole
   * window.
   */
  public LiveBroadcastActivity_ViewBinding(LiveBroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveBroadcastActivity_ViewBinding(final LiveBroadcastActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout has no view with that id or if the view has another
    // type; the quoted text names the field in the error.
    target.mChatRv = Utils.findRequiredViewAsType(source, R.id.ay_live_chat_rv, "field 'mChatRv'", RecyclerView.class);
    target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.ay_live_goods_rv, "field 'mGoodsRv'", RecyclerView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", FastVideoPlayer.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
    // The input box is both a field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.edt_input, "field 'editInput' and method 'onViewClicked'");
    target.editInput = Utils.castView(view, R.id.edt_input, "field 'editInput'", TextView.class);
    view7f0900f2 = view;
    // The debouncing listener ignores a click that follows too closely on an earlier one, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'onViewClicked'");
    target.imgSend = Utils.castView(view, R.id.img_send, "field 'imgSend'", ImageView.class);
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.chatRefresh = Utils.findRequiredViewAsType(source, R.id.chat_smart_refresh, "field 'chatRefresh'", SmartRefreshLayout.class);
    // The plus button has no field, so only its click listener is set and its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LiveBroadcastActivity target = this.target;
    // Clearing target right after this check makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatRv = null;
    target.mGoodsRv = null;
    target.videoPlayer = null;
    target.linearBottom = null;
    target.editInput = null;
    target.imgSend = null;
    target.chatRefresh = null;

    // The click listeners are removed so the views no longer refer to the activity through them.
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f090145.setOnClickListener(null);
    view7f090145 = null;
  }
}
