/*
 * Binds ChatDailog's three view fields by id and gives each of the four clickable ids a debouncing
 * listener that forwards the clicked view to onViewClicked. unbind clears the fields and listeners
 * and may run only once.
 */
package com.teldatro.saleonline.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;

/**
 * ButterKnife binding: looks up the input and the two boxes, and sends clicks on the outside, the
 * send, camera and album buttons to onViewClicked.
 */
public class ChatDailog_ViewBinding implements Unbinder {
  private ChatDailog target;

  /**
   * Kept so unbind can detach the same listeners it set.
   */
  private View[] mClickViews;

  public ChatDailog_ViewBinding(final ChatDailog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.dialog_chat_input_et, "field 'mInputEt'", EditText.class);
    target.mTextLl = Utils.findRequiredViewAsType(source, R.id.dialog_chat_text_ll, "field 'mTextLl'", LinearLayout.class);
    target.mImageLl = Utils.findRequiredViewAsType(source, R.id.dialog_chat_image_ll, "field 'mImageLl'", LinearLayout.class);
    int[] ids = {R.id.dialog_chat_root, R.id.dialog_chat_send_tv, R.id.dialog_chat_camera_tv, R.id.dialog_chat_album_tv};
    mClickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      mClickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // ButterKnife's DebouncingOnClickListener lets one click through and drops further ones
      // until the main thread has handled it, so a quick double tap on send does not send twice.
      mClickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ChatDailog target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEt = null;
    target.mTextLl = null;
    target.mImageLl = null;

    // Listeners are removed so the views no longer reference the dialog.
    for (View view : mClickViews) {
      view.setOnClickListener(null);
    }
    mClickViews = null;
  }
}
