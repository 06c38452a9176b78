/*
 * Connects ChatInputView to its inflated layout. The constructor finds each view by id in source,
 * stores it in the matching field and gives the more and submit buttons click listeners that call
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.teldatro.saleonline.module.im.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;

public class ChatInputView_ViewBinding implements Unbinder {
  private ChatInputView target;

  private View mMoreIvView;

  private View mSubmitIvView;

  public ChatInputView_ViewBinding(final ChatInputView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.view_chat_input_input_et, "field 'mInputEt'", EditText.class);
    target.mInputLl = Utils.findRequiredViewAsType(source, R.id.view_chat_input_input_ll, "field 'mInputLl'", LinearLayout.class);
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.view_chat_input_list_rv, "field 'mListRv'", RecyclerView.class);
    target.mListFl = Utils.findRequiredViewAsType(source, R.id.view_chat_input_list_fl, "field 'mListFl'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_chat_input_more_iv, "field 'mMoreIv' and method 'onViewClicked'");
    target.mMoreIv = Utils.castView(view, R.id.view_chat_input_more_iv, "field 'mMoreIv'", ImageView.class);
    mMoreIvView = view;
    // DebouncingOnClickListener drops a second click that comes right after the first, so a fast
    // double tap toggles the panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The submit button only gets a listener. It is kept in mSubmitIvView so unbind can remove
    // that listener.
    view = Utils.findRequiredView(source, R.id.view_chat_input_submit_iv, "method 'onViewClicked'");
    mSubmitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChatInputView target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEt = null;
    target.mInputLl = null;
    target.mListRv = null;
    target.mListFl = null;
    target.mMoreIv = null;

    // Removing the listeners stops later clicks from calling a ChatInputView whose views are now
    // null.
    mMoreIvView.setOnClickListener(null);
    mMoreIvView = null;
    mSubmitIvView.setOnClickListener(null);
    mSubmitIvView = null;
  }
}
