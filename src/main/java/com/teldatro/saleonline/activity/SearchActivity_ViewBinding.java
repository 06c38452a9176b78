/*
 * Binds eight views of SearchActivity by id into its fields and sets them back to null on unbind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, and the "field '...'"
 * text names the field in that error. Both constructors must run on the UI thread, and when no
 * source view is passed they search the window's decor view.
 */
package com.teldatro.saleonline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.widget.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.headLl = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'headLl'", LinearLayout.class);
    target.historyTFL = Utils.findRequiredViewAsType(source, R.id.tfl_history, "field 'historyTFL'", TagFlowLayout.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search_goods, "field 'searchEdt'", EditText.class);
    target.clearAllRecords = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'clearAllRecords'", ImageView.class);
    target.historyContentRl = Utils.findRequiredViewAsType(source, R.id.rl_history_content, "field 'historyContentRl'", RelativeLayout.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'moreImg'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'searchTv'", TextView.class);
    target.findLl = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'findLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // unbind works once only: the target is cleared straight after this check, so calling it again
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views once unbinding is
    // done.
    target.headLl = null;
    target.historyTFL = null;
    target.searchEdt = null;
    target.clearAllRecords = null;
    target.historyContentRl = null;
    target.moreImg = null;
    target.searchTv = null;
    target.findLl = null;
  }
}
